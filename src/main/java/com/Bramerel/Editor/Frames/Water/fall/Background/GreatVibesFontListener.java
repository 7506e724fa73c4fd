/*
 * Click handler for the Great Vibes button of the portrait text dialog. It reaches the activity
 * only through the TextButtonListener it is given.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class GreatVibesFontListener implements View.OnClickListener {
   final TextButtonListener parent;

   GreatVibesFontListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when typedText is set. Otherwise it shows a long toast and changes
      // nothing.
      if(parent.activity.typedText != null) {
         // This asset is .otf, unlike most others. The extension must match the file in assets.
         parent.activity.typeface = Typeface.createFromAsset(parent.activity.getAssets(), "fonts/GreatVibes-Regular.otf");
         // typedText is what is tested, but textInput is the view restyled. A missing asset makes
         // createFromAsset throw, and nothing here catches it.
         parent.activity.textInput.setTypeface(parent.activity.typeface);
      } else {
         Toast.makeText(parent.activity.getApplicationContext(), "Please enter the text", Toast.LENGTH_LONG).show();
      }

   }
}
