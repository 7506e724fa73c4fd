/*
 * Holds the dialog's two panels and two tab buttons. Every tap of the font tab hides one panel,
 * shows the other and recolours both tabs. It reaches resources only through parent.activity and
 * keeps no state of its own, so repeated taps give the same result.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * Switches the text dialog to its font tab. The captured views belong to the dialog opened in
 * TextButtonListener.onClick.
 */
class FontTabListener implements View.OnClickListener {
   final TextButtonListener parent;
   final RelativeLayout colorLayout;
   final RelativeLayout fontLayout;
   final Button fontButton;
   final Button colorButton;

   /**
    * Both pairs share a type, so swapped arguments still compile but hide the wrong panel. Keep
    * the order colour layout, font layout, font button, colour button.
    */
   FontTabListener(TextButtonListener parent, RelativeLayout color_layout, RelativeLayout font_layout, Button font1, Button list_color) {
      this.parent = parent;
      this.colorLayout = color_layout;
      this.fontLayout = font_layout;
      this.fontButton = font1;
      this.colorButton = list_color;
   }

   @Override
   public void onClick(View v) {
      // The font and color panels share the same area, so exactly one should be visible after
      // either tab is tapped.
      colorLayout.setVisibility(View.GONE);
      fontLayout.setVisibility(View.VISIBLE);
      // The active tab is marked red and the other is reset to black_up. ColorTabListener does
      // the reverse.
      fontButton.setTextColor(parent.activity.getResources().getColor(R.color.red));
      colorButton.setTextColor(parent.activity.getResources().getColor(R.color.black_up));
   }
}
