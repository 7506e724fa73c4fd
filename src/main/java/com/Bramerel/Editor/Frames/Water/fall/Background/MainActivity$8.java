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
class MainActivity$8 implements View.OnClickListener {
   final MainActivity this$0;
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
    * Builds one listener per overlay item, 0 to 19. MainActivity$8$23 and $8$34 are skipped here
    * because onClick attaches them to textInput. overlayItemListener19 selects overlay index 19.
    */
   MainActivity$8(MainActivity this$0) {
      this.this$0 = this$0;
      // Click listeners for the overlay text items
      this.overlayItemListener0 = new MainActivity$8$19(this);
      this.overlayItemListener1 = new MainActivity$8$20(this);
      this.overlayItemListener2 = new MainActivity$8$21(this);
      this.overlayItemListener3 = new MainActivity$8$22(this);
      this.overlayItemListener4 = new MainActivity$8$24(this);
      this.overlayItemListener5 = new MainActivity$8$25(this);
      this.overlayItemListener6 = new MainActivity$8$26(this);
      this.overlayItemListener7 = new MainActivity$8$27(this);
      this.overlayItemListener8 = new MainActivity$8$28(this);
      this.overlayItemListener9 = new MainActivity$8$29(this);
      this.overlayItemListener10 = new MainActivity$8$30(this);
      this.overlayItemListener11 = new MainActivity$8$31(this);
      this.overlayItemListener12 = new MainActivity$8$32(this);
      this.overlayItemListener13 = new MainActivity$8$33(this);
      this.overlayItemListener14 = new MainActivity$8$35(this);
      this.overlayItemListener15 = new MainActivity$8$36(this);
      this.overlayItemListener16 = new MainActivity$8$37(this);
      this.overlayItemListener17 = new MainActivity$8$38(this);
      this.overlayItemListener18 = new MainActivity$8$39(this);
      this.overlayItemListener19 = new MainActivity$8$40(this);
   }

   @Override
   public void onClick(View v) {
      // The analytics event is logged before the image check, so taps are counted even when no
      // image is selected.
      Bundle bnd = new Bundle();
      bnd.putString("Main_NYPF", "Main_NYPF");
      this.this$0.mFirebaseAnalytics.logEvent("NYPF_STText_Btn", bnd);
      // Without a selected bitmap, only a long toast is shown and no dialog opens.
      if(MainActivity.selectBitmap == null) {
         Toast.makeText(this.this$0.getApplicationContext(), "Please Select Image", 1).show();
      } else {
         // A failure while resetting the toolbar is printed and does not stop the dialog from
         // opening.
         try {
            this.this$0.loadframes.setBackgroundResource(R.drawable.frames_new);
            this.this$0.gallerybtn.setBackgroundResource(R.drawable.addimage_new);
            this.this$0.textbtn.setBackgroundResource(R.drawable.text_new1);
            this.this$0.gif.setBackgroundResource(R.drawable.gif_new);
            this.this$0.erase.setBackgroundResource(R.drawable.eraser_new);
            this.this$0.stickerbtn.setBackgroundResource(R.drawable.stickers_new);
            // Only the flag is cleared here. No view is hidden for the bottom menu.
            if(this.this$0.bottombuttonstatus) {
               this.this$0.bottombuttonstatus = false;
            }

            // Each open panel is hidden together with its flag, so a flag never says visible for a
            // hidden view.
            if(this.this$0.effectsVisible) {
               this.this$0.recyclerView.setVisibility(View.GONE);
               this.this$0.effectsVisible = false;
            }

            if(this.this$0.popupVisible) {
               this.this$0.popup.setVisibility(View.GONE);
               this.this$0.popupVisible = false;
            }

            if(this.this$0.st_status) {
               this.this$0.stickerRecyclerView.setVisibility(View.GONE);
               this.this$0.st_status = false;
            }

            if(this.this$0.gifstatus) {
               this.this$0.gifscroll.setVisibility(View.GONE);
               this.this$0.gifstatus = false;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // A new dialog is created on every tap. Activity fields below are rebound to that
         // dialog's views, replacing earlier references.
         Dialog dialog = new Dialog(this.this$0);
         // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
         dialog.requestWindowFeature(1);
         dialog.setContentView(R.layout.textlayout);
         // Touching outside does not close the dialog, so it ends through its save or cancel
         // buttons or back.
         dialog.setCanceledOnTouchOutside(false);
         dialog.setTitle("Custom Dialog");
         // findViewById works only after setContentView. Font handlers read this field at click
         // time, so it must point at this dialog's field.
         this.this$0.textInput = (EditText)dialog.findViewById(R.id.editText);
         RelativeLayout font_layout = (RelativeLayout)dialog.findViewById(R.id.font_layout);
         RelativeLayout color_layout = (RelativeLayout)dialog.findViewById(R.id.color_layout);
         this.this$0.colorSeekBar = (ColorSeekBar)dialog.findViewById(R.id.colorSlider);
         this.this$0.colorSeekBar.setColorSeeds(R.array.text_colors);
         this.this$0.colorSeekBar.setShowAlphaBar(true);
         // The slider runs from 0 to 100. It is configured before its listeners are attached.
         this.this$0.colorSeekBar.setMaxPosition(100);
         this.this$0.colorSeekBar.setShowAlphaBar(true);
         this.this$0.colorSeekBar.setThumbHeight(15.0F);
         this.this$0.colorSeekBar.setOnInitDoneListener(new MainActivity$8$1(this));
         this.this$0.colorSeekBar.setOnColorChangeListener(new MainActivity$8$12(this));
         RelativeLayout rlayout = (RelativeLayout)dialog.findViewById(R.id.fontsvlay);
         Button list_color = (Button)dialog.findViewById(R.id.color_btn);
         // Dialog buttons f1 to f3 go to toolButton15 to toolButton17, and f4 to f17 go to
         // toolButton1 to toolButton14. Keep the layout ids and these fields aligned.
         this.this$0.toolButton15 = (Button)dialog.findViewById(R.id.f1);
         this.this$0.toolButton16 = (Button)dialog.findViewById(R.id.f2);
         this.this$0.toolButton17 = (Button)dialog.findViewById(R.id.f3);
         this.this$0.toolButton1 = (Button)dialog.findViewById(R.id.f4);
         this.this$0.toolButton2 = (Button)dialog.findViewById(R.id.f5);
         this.this$0.toolButton3 = (Button)dialog.findViewById(R.id.f6);
         this.this$0.toolButton4 = (Button)dialog.findViewById(R.id.f7);
         this.this$0.toolButton5 = (Button)dialog.findViewById(R.id.f8);
         this.this$0.toolButton6 = (Button)dialog.findViewById(R.id.f9);
         this.this$0.toolButton7 = (Button)dialog.findViewById(R.id.f10);
         this.this$0.toolButton8 = (Button)dialog.findViewById(R.id.f11);
         this.this$0.toolButton9 = (Button)dialog.findViewById(R.id.f12);
         this.this$0.toolButton10 = (Button)dialog.findViewById(R.id.f13);
         this.this$0.toolButton11 = (Button)dialog.findViewById(R.id.f14);
         this.this$0.toolButton12 = (Button)dialog.findViewById(R.id.f15);
         this.this$0.toolButton13 = (Button)dialog.findViewById(R.id.f16);
         this.this$0.toolButton14 = (Button)dialog.findViewById(R.id.f17);
         Button ok_tv = (Button)dialog.findViewById(R.id.save);
         Button cancel_tv = (Button)dialog.findViewById(R.id.cancel);
         Button font1 = (Button)dialog.findViewById(R.id.font);
         dialog.show();
         this.this$0.textInput.setOnClickListener(new MainActivity$8$23(this));
         this.this$0.textInput.addTextChangedListener(new MainActivity$8$34(this));
         // Both tab listeners get the same two panels and two buttons in swapped order. Each shows
         // its own panel and highlights its own button.
         font1.setOnClickListener(new MainActivity$8$41(this, color_layout, font_layout, font1, list_color));
         list_color.setOnClickListener(new MainActivity$8$42(this, font_layout, color_layout, list_color, font1));
         // Each font button gets its own listener class. The class numbers do not follow the
         // button numbers.
         this.this$0.toolButton15.setOnClickListener(new MainActivity$8$43(this));
         this.this$0.toolButton16.setOnClickListener(new MainActivity$8$44(this));
         this.this$0.toolButton17.setOnClickListener(new MainActivity$8$45(this));
         this.this$0.toolButton1.setOnClickListener(new MainActivity$8$2(this));
         this.this$0.toolButton2.setOnClickListener(new MainActivity$8$3(this));
         this.this$0.toolButton3.setOnClickListener(new MainActivity$8$4(this));
         this.this$0.toolButton4.setOnClickListener(new MainActivity$8$5(this));
         this.this$0.toolButton5.setOnClickListener(new MainActivity$8$6(this));
         this.this$0.toolButton6.setOnClickListener(new MainActivity$8$7(this));
         this.this$0.toolButton7.setOnClickListener(new MainActivity$8$8(this));
         this.this$0.toolButton8.setOnClickListener(new MainActivity$8$9(this));
         this.this$0.toolButton9.setOnClickListener(new MainActivity$8$10(this));
         this.this$0.toolButton10.setOnClickListener(new MainActivity$8$11(this));
         this.this$0.toolButton11.setOnClickListener(new MainActivity$8$13(this));
         this.this$0.toolButton12.setOnClickListener(new MainActivity$8$14(this));
         this.this$0.toolButton13.setOnClickListener(new MainActivity$8$15(this));
         this.this$0.toolButton14.setOnClickListener(new MainActivity$8$16(this));
         dialog.show();
         // Save and cancel receive this dialog instance, so they act on the dialog opened by this
         // click.
         ok_tv.setOnClickListener(new MainActivity$8$17(this, dialog));
         cancel_tv.setOnClickListener(new MainActivity$8$18(this, dialog));
      }

   }
}
