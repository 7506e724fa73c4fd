/*
 * Click handler for the editor's text tool. Each tap logs an analytics event. With a picture
 * loaded, it also resets the toolbar drawables, closes any open panel and builds a fresh text
 * dialog. The dialog's input, colour slider and seventeen font buttons are stored in MainActivity
 * fields, and the font, colour, tap, text and save handlers created here read them back through
 * parent.activity. The twenty overlay listeners are built once in the constructor and select text
 * slots 0 to 19.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Handles the text button: it resets the toolbar, closes open panels and opens the text-entry
 * dialog with font and color controls.
 */
class TextButtonListener implements View.OnClickListener {
   /**
    * Shared editor state; every handler built here reaches the activity and its views through this
    * field.
    */
   final MainActivity activity;
   /**
    * Per-slot select listeners: the number in each name is the selectedTextIndex that the listener
    * sets.
    */
   View.OnClickListener overlayItemListener0;
   View.OnClickListener overlayItemListener1;
   View.OnClickListener overlayItemListener2;
   View.OnClickListener overlayItemListener3;
   View.OnClickListener overlayItemListener4;
   View.OnClickListener overlayItemListener5;
   View.OnClickListener overlayItemListener6;
   View.OnClickListener overlayItemListener7;
   View.OnClickListener overlayItemListener8;
   View.OnClickListener overlayItemListener9;
   View.OnClickListener overlayItemListener10;
   View.OnClickListener overlayItemListener11;
   View.OnClickListener overlayItemListener12;
   View.OnClickListener overlayItemListener13;
   View.OnClickListener overlayItemListener14;
   View.OnClickListener overlayItemListener15;
   View.OnClickListener overlayItemListener16;
   View.OnClickListener overlayItemListener17;
   View.OnClickListener overlayItemListener18;
   View.OnClickListener overlayItemListener19;

   /**
    * Builds one listener per overlay item, 0 to 19. overlayItemListener19 selects overlay index 19.
    */
   TextButtonListener(MainActivity activity) {
      this.activity = activity;
      // Click listeners for the overlay text items
      this.overlayItemListener0 = new SelectTextItem0Listener(this);
      this.overlayItemListener1 = new SelectTextItem1Listener(this);
      this.overlayItemListener2 = new SelectTextItem2Listener(this);
      this.overlayItemListener3 = new SelectTextItem3Listener(this);
      this.overlayItemListener4 = new SelectTextItem4Listener(this);
      this.overlayItemListener5 = new SelectTextItem5Listener(this);
      this.overlayItemListener6 = new SelectTextItem6Listener(this);
      this.overlayItemListener7 = new SelectTextItem7Listener(this);
      this.overlayItemListener8 = new SelectTextItem8Listener(this);
      this.overlayItemListener9 = new SelectTextItem9Listener(this);
      this.overlayItemListener10 = new SelectTextItem10Listener(this);
      this.overlayItemListener11 = new SelectTextItem11Listener(this);
      this.overlayItemListener12 = new SelectTextItem12Listener(this);
      this.overlayItemListener13 = new SelectTextItem13Listener(this);
      this.overlayItemListener14 = new SelectTextItem14Listener(this);
      this.overlayItemListener15 = new SelectTextItem15Listener(this);
      this.overlayItemListener16 = new SelectTextItem16Listener(this);
      this.overlayItemListener17 = new SelectTextItem17Listener(this);
      this.overlayItemListener18 = new SelectTextItem18Listener(this);
      this.overlayItemListener19 = new SelectTextItem19Listener(this);
   }

   @Override
   public void onClick(View v) {
      // The analytics event is logged before the image check, so taps are counted even when no
      // image is selected.
      Bundle bnd = new Bundle();
      // The key and the value are the same string; the event name below identifies the tap.
      bnd.putString("Main_NYPF", "Main_NYPF");
      activity.mFirebaseAnalytics.logEvent("NYPF_STText_Btn", bnd);
      // Without a selected bitmap, only a long toast is shown and no dialog opens.
      if(MainActivity.selectBitmap == null) {
         // On this path the toolbar, the panels and the dialog fields stay unchanged.
         Toast.makeText(activity.getApplicationContext(), "Please Select Image", Toast.LENGTH_LONG).show();
      } else {
         // A failure while resetting the toolbar is printed and does not stop the dialog from
         // opening.
         try {
            // All six resets and the panel closing share one try block, so a null field here
            // throws and skips every step after it.
            activity.loadframes.setBackgroundResource(R.drawable.frames_new);
            activity.gallerybtn.setBackgroundResource(R.drawable.addimage_new);
            activity.textbtn.setBackgroundResource(R.drawable.text_new1);
            activity.gif.setBackgroundResource(R.drawable.gif_new);
            activity.erase.setBackgroundResource(R.drawable.eraser_new);
            activity.stickerbtn.setBackgroundResource(R.drawable.stickers_new);
            // Only the flag is cleared here. No view is hidden for the bottom menu.
            if(activity.bottombuttonstatus) {
               activity.bottombuttonstatus = false;
            }

            // Each open panel is hidden together with its flag, so a flag never says visible for a
            // hidden view.
            if(activity.effectsVisible) {
               activity.recyclerView.setVisibility(View.GONE);
               activity.effectsVisible = false;
            }

            if(activity.popupVisible) {
               activity.popup.setVisibility(View.GONE);
               activity.popupVisible = false;
            }

            // The sticker and GIF panel flags are handled the same way as the effects and popup
            // flags.
            if(activity.st_status) {
               activity.stickerRecyclerView.setVisibility(View.GONE);
               activity.st_status = false;
            }

            if(activity.gifstatus) {
               activity.gifscroll.setVisibility(View.GONE);
               activity.gifstatus = false;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // A new dialog is created on every tap. Activity fields below are rebound to that
         // dialog's views, replacing earlier references.
         Dialog dialog = new Dialog(this.activity);
         // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
         dialog.requestWindowFeature(1);
         // Every id looked up below must exist in textlayout; a missing one yields null and a
         // NullPointerException when its listener is set.
         dialog.setContentView(R.layout.textlayout);
         // Touching outside does not close the dialog, so it ends through its save or cancel
         // buttons or back.
         dialog.setCanceledOnTouchOutside(false);
         // With the title feature removed, the dialog has no title bar to show this title.
         dialog.setTitle("Custom Dialog");
         // findViewById works only after setContentView. Font handlers read this field at click
         // time, so it must point at this dialog's field.
         activity.textInput = (EditText)dialog.findViewById(R.id.editText);
         // The two tab panels; the tab listeners below switch which one is visible.
         RelativeLayout font_layout = (RelativeLayout)dialog.findViewById(R.id.font_layout);
         RelativeLayout color_layout = (RelativeLayout)dialog.findViewById(R.id.color_layout);
         // Rebound to this dialog's slider on every tap, like textInput.
         activity.colorSeekBar = (ColorSeekBar)dialog.findViewById(R.id.colorSlider);
         // The colour stops come from the text_colors array resource.
         activity.colorSeekBar.setColorSeeds(R.array.text_colors);
         activity.colorSeekBar.setShowAlphaBar(true);
         // The slider runs from 0 to 100. It is configured before its listeners are attached.
         activity.colorSeekBar.setMaxPosition(100);
         activity.colorSeekBar.setShowAlphaBar(true);
         activity.colorSeekBar.setThumbHeight(15.0F);
         activity.colorSeekBar.setOnInitDoneListener(new TextColorInitListener(this));
         // TextColorChangeListener receives this object, so it reaches the same activity fields as
         // the font handlers.
         activity.colorSeekBar.setOnColorChangeListener(new TextColorChangeListener(this));
         RelativeLayout rlayout = (RelativeLayout)dialog.findViewById(R.id.fontsvlay);
         // The colour tab button; font1 below is the font tab button.
         Button list_color = (Button)dialog.findViewById(R.id.color_btn);
         // Dialog buttons f1 to f3 go to toolButton15 to toolButton17, and f4 to f17 go to
         // toolButton1 to toolButton14. Keep the layout ids and these fields aligned.
         activity.toolButton15 = (Button)dialog.findViewById(R.id.f1);
         activity.toolButton16 = (Button)dialog.findViewById(R.id.f2);
         activity.toolButton17 = (Button)dialog.findViewById(R.id.f3);
         activity.toolButton1 = (Button)dialog.findViewById(R.id.f4);
         activity.toolButton2 = (Button)dialog.findViewById(R.id.f5);
         activity.toolButton3 = (Button)dialog.findViewById(R.id.f6);
         activity.toolButton4 = (Button)dialog.findViewById(R.id.f7);
         activity.toolButton5 = (Button)dialog.findViewById(R.id.f8);
         activity.toolButton6 = (Button)dialog.findViewById(R.id.f9);
         activity.toolButton7 = (Button)dialog.findViewById(R.id.f10);
         activity.toolButton8 = (Button)dialog.findViewById(R.id.f11);
         activity.toolButton9 = (Button)dialog.findViewById(R.id.f12);
         activity.toolButton10 = (Button)dialog.findViewById(R.id.f13);
         activity.toolButton11 = (Button)dialog.findViewById(R.id.f14);
         activity.toolButton12 = (Button)dialog.findViewById(R.id.f15);
         activity.toolButton13 = (Button)dialog.findViewById(R.id.f16);
         activity.toolButton14 = (Button)dialog.findViewById(R.id.f17);
         // The save and cancel buttons; their listeners are attached last.
         Button ok_tv = (Button)dialog.findViewById(R.id.save);
         Button cancel_tv = (Button)dialog.findViewById(R.id.cancel);
         Button font1 = (Button)dialog.findViewById(R.id.font);
         // Showing the dialog before the listeners are attached loses no clicks, because this
         // method and click dispatch both run on the main thread.
         dialog.show();
         // The input is a new view from this dialog, so it gets fresh tap and text listeners
         // instead of piling up old ones.
         activity.textInput.setOnClickListener(new TextInputTapListener(this));
         activity.textInput.addTextChangedListener(new TypedTextWatcher(this));
         // Both tab listeners get the same two panels and two buttons in swapped order. Each shows
         // its own panel and highlights its own button.
         font1.setOnClickListener(new FontTabListener(this, color_layout, font_layout, font1, list_color));
         list_color.setOnClickListener(new ColorTabListener(this, font_layout, color_layout, list_color, font1));
         // Each font button gets its own listener class, named after its font.
         activity.toolButton15.setOnClickListener(new BoulevardFontListener(this));
         activity.toolButton16.setOnClickListener(new BetterGetReadyFontListener(this));
         activity.toolButton17.setOnClickListener(new CrayonCrumbleFontListener(this));
         // toolButton1 is dialog button f4, so the Righteous handler answers the fourth font
         // button in the layout.
         activity.toolButton1.setOnClickListener(new RighteousFontListener(this));
         activity.toolButton2.setOnClickListener(new SerifFontListener(this));
         activity.toolButton3.setOnClickListener(new DiamondDustFontListener(this));
         activity.toolButton4.setOnClickListener(new RemachineScriptFontListener(this));
         activity.toolButton5.setOnClickListener(new GreatVibesFontListener(this));
         activity.toolButton6.setOnClickListener(new RecordaScriptFontListener(this));
         activity.toolButton7.setOnClickListener(new ZipaDeeDooDahFontListener(this));
         activity.toolButton8.setOnClickListener(new CookieMonsterFontListener(this));
         activity.toolButton9.setOnClickListener(new MonospaceFontListener(this));
         activity.toolButton10.setOnClickListener(new CasualFontListener(this));
         activity.toolButton11.setOnClickListener(new CursiveFontListener(this));
         activity.toolButton12.setOnClickListener(new CondensedFontListener(this));
         // Light and small caps, on f16 and f17, are the last two font buttons; both use system
         // font families.
         activity.toolButton13.setOnClickListener(new LightFontListener(this));
         activity.toolButton14.setOnClickListener(new SmallCapsFontListener(this));
         dialog.show();
         // Save and cancel receive this dialog instance, so they act on the dialog opened by this
         // click.
         ok_tv.setOnClickListener(new TextDoneListener(this, dialog));
         cancel_tv.setOnClickListener(new TextCancelListener(this, dialog));
      }

   }
}
