/*
 * Opens and wires the text-entry dialog for the landscape editor. The constructor builds twenty
 * item-select listeners once. Each onClick first logs an analytics event, then, only when a base
 * bitmap exists, resets the toolbar drawables, closes any open panel and inflates a fresh dialog.
 * The dialog's EditText, colour slider and font buttons are stored on activity fields, replacing
 * those of any earlier dialog, and every child listener receives this instance so it reads those
 * fields at click time. Save and cancel also get the dialog itself so they can dismiss it.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * This is the click handler for the text tool. One instance holds the activity and the item
 * listeners, which are shared by every dialog it opens.
 */
class LandscapeTextButtonListener implements View.OnClickListener {

    /**
     * The only path from every child listener to the editor; it is final, so all children built
     * from this instance see the same activity.
     */
    final Landscape_MainActivity activity;
    /**
     * Listeners 0 to 14 each set selectedTextIndex to their own number and show that controlled
     * item's controls; they are assigned only in the constructor.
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
    // These select the controlled item with index 15 to 19 and show its controls.
    View.OnClickListener overlayItemListener15;
    View.OnClickListener overlayItemListener16;
    View.OnClickListener overlayItemListener17;
    View.OnClickListener overlayItemListener18;
    View.OnClickListener overlayItemListener19;

    /**
     * The item listeners are built once here, not once per dialog. Each one reaches the activity
     * through this parent.
     */
    LandscapeTextButtonListener(Landscape_MainActivity item) {
        // Each child keeps a reference to this instance and reads parent.activity only when it is
        // clicked.
        activity = item;
        overlayItemListener0 = new LandscapeSelectTextItem0Listener(this);
        overlayItemListener1 = new LandscapeSelectTextItem1Listener(this);
        overlayItemListener2 = new LandscapeSelectTextItem2Listener(this);
        overlayItemListener3 = new LandscapeSelectTextItem3Listener(this);
        overlayItemListener4 = new LandscapeSelectTextItem4Listener(this);
        overlayItemListener5 = new LandscapeSelectTextItem5Listener(this);
        overlayItemListener6 = new LandscapeSelectTextItem6Listener(this);
        overlayItemListener7 = new LandscapeSelectTextItem7Listener(this);
        overlayItemListener8 = new LandscapeSelectTextItem8Listener(this);
        overlayItemListener9 = new LandscapeSelectTextItem9Listener(this);
        overlayItemListener10 = new LandscapeSelectTextItem10Listener(this);
        overlayItemListener11 = new LandscapeSelectTextItem11Listener(this);
        overlayItemListener12 = new LandscapeSelectTextItem12Listener(this);
        overlayItemListener13 = new LandscapeSelectTextItem13Listener(this);
        overlayItemListener14 = new LandscapeSelectTextItem14Listener(this);
        overlayItemListener15 = new LandscapeSelectTextItem15Listener(this);
        overlayItemListener16 = new LandscapeSelectTextItem16Listener(this);
        overlayItemListener17 = new LandscapeSelectTextItem17Listener(this);
        overlayItemListener18 = new LandscapeSelectTextItem18Listener(this);
        overlayItemListener19 = new LandscapeSelectTextItem19Listener(this);
    }

    // Opens the dialog for entering and styling the text.
    @Override
    public void onClick(View v) {
        // The analytics event is logged on every click, even when no image is selected and no
        // dialog opens.
        Bundle params1 = new Bundle();
        // The bundle holds one parameter whose key and value are the same fixed string; a new
        // bundle is built on every click.
        params1.putString("Main_NYPF", "Main_NYPF");
        activity.analytics.logEvent("NYPF_STText_Btn", params1);
        // Without a base bitmap only a toast is shown and no dialog state is touched.
        if (Landscape_MainActivity.baseBitmap == null) {
            Toast.makeText(activity.getApplicationContext(),
                    "Please Select Image", Toast.LENGTH_LONG).show();

        } else {


            // All toolbar buttons get their plain backgrounds. The text button is the only one
            // given a different drawable, text_new1.
            activity.framesButton.setBackgroundResource(R.drawable.frames_new);
            // Every button is set on each click, so a button highlighted by an earlier tool is
            // reset whichever tool was active before.
            activity.galleryButton.setBackgroundResource(R.drawable.addimage_new);
            activity.effectsButton
                    .setBackgroundResource

                            (R.drawable.effects_new);
            activity.textButton.setBackgroundResource(R.drawable.text_new1);
            activity.gifButton.setBackgroundResource(R.drawable.gif_new);
            activity.eraserButton.setBackgroundResource(R.drawable.eraser_new);
            activity.stickerButton.setBackgroundResource(R.drawable.stickers_new);

            // Any open panel is closed and its flag cleared, so each flag keeps matching its view.
            // A failure here is printed and the dialog still opens.
            try {
                // bottombuttonstatus is only cleared; no view is hidden for it here.
                if (activity.bottombuttonstatus) {
                    activity.bottombuttonstatus = false;
                }

                if (activity.effectsVisible) {

                    // One try covers every panel: if a hide throws, that panel's flag and all
                    // later ones keep their old values and the later panels stay open.
                    activity.effectsRecycler.setVisibility(View.GONE);
                    activity.effectsVisible = false;
                }

                if (activity.bgsVisible) {
                    activity.popupScroll.setVisibility(View.GONE);
                    activity.bgsVisible = false;
                }

                if (activity.stickersVisible) {
                    activity.stickersRecycler.setVisibility(View.GONE);
                    activity.stickersVisible = false;
                }
                if (activity.gifVisible) {
                    activity.gifScroll.setVisibility(View.GONE);
                    activity.gifVisible = false;

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new dialog is built on every click. The activity fields set below are overwritten
            // to point at this dialog's views.
            final Dialog dialog = new Dialog(activity);

            // requestWindowFeature has to come before setContentView, because the window rejects
            // feature requests once content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Every findViewById below looks up an id in textlayout_landscape; a missing id yields
            // null, and the first method call on that view throws.
            dialog.setContentView(R.layout.textlayout_landscape);
            // A touch outside the dialog does not dismiss it. The back key can still cancel it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("Custom Dialog");

            // The font and colour listeners read textInput through the activity at click time, so
            // they act on whichever dialog was opened last.
            activity.textInput = (EditText) dialog.findViewById(R.id.editText);
            // fontLayout and colorLayout stay local; only the two tab listeners receive them, so
            // they are the panels those tabs switch between.
            final RelativeLayout fontLayout = (RelativeLayout) dialog
                    .findViewById(R.id.font_layout);
            final RelativeLayout colorLayout = (RelativeLayout) dialog
                    .findViewById(R.id.color_layout);

            // The activity's colorSeekBar is replaced for each dialog;
            // LandscapeTextColorInitListener reads it back through the activity when
            // initialisation is done.
            activity.colorSeekBar = (ColorSeekBar) dialog.findViewById(R.id.colorSlider);

            // The colour seeds and alpha bar are set before the listeners, and the slider range
            // runs from 0 to 100.
            activity.colorSeekBar.setColorSeeds(R.array.text_colors);
            activity.colorSeekBar.setShowAlphaBar(true);
            activity.colorSeekBar
                    .setMaxPosition(100);
            activity.colorSeekBar.setShowAlphaBar(true);
            activity.colorSeekBar.
                    setThumbHeight(15.0F);
            // textInput was assigned above, before either colour listener is attached, so their
            // callbacks recolour this dialog's input; the init listener sets the starting colour
            // and the change listener follows every move.
            activity.colorSeekBar.setOnInitDoneListener(new LandscapeTextColorInitListener(this));
            activity.colorSeekBar.setOnColorChangeListener(new LandscapeTextColorChangeListener(this));


            final RelativeLayout fontsLayout = (RelativeLayout) dialog
                    .findViewById(R.id.fontsvlay);

            final Button colorButton = (Button) dialog.findViewById(R.id.color_btn);

            // The seventeen font buttons f1 to f17 are stored on activity fields, replacing the
            // previous dialog's buttons, and each gets exactly one font listener below.
            activity.toolButton1 = (Button) dialog.findViewById(R.id.f1);
            activity.toolButton2 = (Button) dialog.findViewById(R.id.f2);
            activity.toolButton3 = (Button) dialog.findViewById(R.id.f3);
            activity.toolButton4 = (Button) dialog.findViewById(R.id.f4);
            activity.toolButton5 = (Button) dialog.findViewById(R.id.f5);
            activity.toolButton6 = (Button) dialog.findViewById(R.id.f6);
            activity.toolButton7 = (Button) dialog.findViewById(R.id.f7);
            activity.toolButton8 = (Button) dialog.findViewById(R.id.f8);
            activity.toolButton9 = (Button) dialog.findViewById(R.id.f9);
            activity.toolButton10 = (Button) dialog.findViewById(R.id.f10);
            activity.toolButton11 = (Button) dialog.findViewById(R.id.f11);
            activity.toolButton12 = (Button) dialog.findViewById(R.id.f12);
            activity.toolButton13 = (Button) dialog.findViewById(R.id.f13);
            activity.toolButton14 = (Button) dialog.findViewById(R.id.f14);
            activity.toolButton15 = (Button) dialog.findViewById(R.id.f15);
            activity.toolButton16 = (Button) dialog.findViewById(R.id.f16);
            activity.toolButton17 = (Button) dialog.findViewById(R.id.f17);

            // Save and cancel stay local; their listeners receive the dialog so they can dismiss
            // it.
            final Button savetext = (Button) dialog.findViewById(R.id.save);
            final Button cancelText = (Button) dialog
                    .findViewById(R.id.cancel);
            final Button fontButton = (Button) dialog.findViewById(R.id.font);

            // setContentView has already created all views, and clicks are delivered only after
            // this method returns, so listeners attached after show are in place before any tap.
            dialog.show();
            // The EditText is new for each dialog, so the watcher added here is its only one and
            // watchers do not pile up across openings.
            activity.textInput.setOnClickListener(new LandscapeTextInputTapListener(this));
            activity.textInput.addTextChangedListener(new LandscapeTypedTextWatcher(this));

            // The two tab listeners take their arguments in different orders. The font tab takes
            // colour layout, font layout, font button, colour button. The colour tab takes font
            // layout, colour layout, colour button, font button. Swapping them shows the wrong
            // panel.
            fontButton.setOnClickListener(new LandscapeFontTabListener(this, colorLayout, fontLayout, fontButton, colorButton));

            colorButton.setOnClickListener(new LandscapeColorTabListener(this, fontLayout, colorLayout, colorButton, fontButton));

            // Each font button applies its own typeface to the text input.
            activity.toolButton1.setOnClickListener(new LandscapeBoulevardFontListener(this));
            // Each font listener is a new object per dialog and reads textInput and typedText only
            // when clicked; those that check typedText show a toast instead of changing the font
            // while it is null.
            activity.toolButton2.setOnClickListener(new LandscapeBetterGetReadyFontListener(this));
            activity.toolButton3.setOnClickListener(new LandscapeCrayonCrumbleFontListener(this));
            activity.toolButton4.setOnClickListener(new LandscapeRighteousFontListener(this));
            // Button 5 gets the serif family through Typeface.create and needs no asset, unlike
            // buttons 4, 7 and 9, whose listeners read .ttf files from the assets.
            activity.toolButton5.setOnClickListener(new LandscapeSerifFontListener(this));
            activity.toolButton6.setOnClickListener(new LandscapeDiamondDustFontListener(this));
            activity.toolButton7.setOnClickListener(new LandscapeRemachineScriptFontListener(this));
            activity.toolButton8.setOnClickListener(new LandscapeGreatVibesFontListener(this));
            activity.toolButton9.setOnClickListener(new LandscapeRecordaScriptFontListener(this));
            activity.toolButton10.setOnClickListener(new LandscapeZipaDeeDooDahFontListener(this));
            activity.toolButton11.setOnClickListener(new LandscapeCookieMonsterFontListener(this));
            activity.toolButton12.setOnClickListener(new LandscapeMonospaceFontListener(this));
            activity.toolButton13.setOnClickListener(new LandscapeCasualFontListener(this));
            activity.toolButton14.setOnClickListener(new LandscapeCursiveFontListener(this));
            activity.toolButton15.setOnClickListener(new LandscapeCondensedFontListener(this));
            activity.toolButton16.setOnClickListener(new LandscapeLightFontListener(this));
            activity.toolButton17.setOnClickListener(new LandscapeSmallCapsFontListener(this));

            dialog.show();


            // Save and cancel both receive this dialog instance, so each one acts on the dialog it
            // belongs to and not on an earlier one.
            savetext.setOnClickListener(new LandscapeTextDoneListener(this, dialog));

            // Cancel sets activity.typedText to null before dismissing, so the font buttons in the
            // next dialog show the enter-text toast until typedText is set again.
            cancelText.setOnClickListener(new LandscapeTextCancelListener(this, dialog));
        }

    }
}
