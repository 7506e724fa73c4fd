/*
 * Click handler for the color tab of the text dialog, built by TextButtonListener with the
 * dialog's two panels and two tab buttons. A click hides the font panel and shows the color panel.
 * It then turns the color tab's label red and the font tab's label to black_up, marking the color
 * tab as the active one.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Switches the text dialog to its color tab, mirroring FontTabListener.
 */
class ColorTabListener implements View.OnClickListener {
   final TextButtonListener parent;
   final RelativeLayout fontLayout;
   final RelativeLayout colorLayout;
   final Button colorButton;
   final Button fontButton;

   /**
    * The parameters are named differently from the fields: font_layout and color_layout are the
    * panels, list_color is the color tab button and font1 the font tab button.
    */
   ColorTabListener(TextButtonListener parent, RelativeLayout font_layout, RelativeLayout color_layout, Button list_color, Button font1) {
      this.parent = parent;
      this.fontLayout = font_layout;
      this.colorLayout = color_layout;
      this.colorButton = list_color;
      this.fontButton = font1;
   }

   @Override
   public void onClick(View v) {
      // If anything here throws, the stack trace is printed and the panels may be left only partly
      // switched.
      try {
         fontLayout.setVisibility(View.GONE);
         colorLayout.setVisibility(View.VISIBLE);
         // The colours are looked up in the activity's resources on every click.
         colorButton.setTextColor(parent.activity.getResources().getColor(R.color.red));
         fontButton.setTextColor(parent.activity.getResources().getColor(R.color.black_up));
         // Unlike the font buttons, the tab still switches when typedText is null. The toast is
         // only a warning.
         if(parent.activity.typedText == null) {
            Toast.makeText(parent.activity.getApplicationContext(), "Please Enter Text", Toast.LENGTH_LONG).show();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
