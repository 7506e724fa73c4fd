/*
 * Click handler for one font button of the text dialog. It reaches the editing activity through
 * its parent TextButtonListener and loads a font file from the app's assets. It stores the font in
 * the activity's typeface field and sets it on textInput.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class DiamondDustFontListener implements View.OnClickListener {
   final TextButtonListener parent;

   DiamondDustFontListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // The font is applied only when typedText is set. Otherwise a long toast appears and the
      // typeface is left as it was.
      if(parent.activity.typedText != null) {
         // The path must match the asset file exactly. createFromAsset throws on a missing asset,
         // and this handler does not catch it.
         parent.activity.typeface = Typeface.createFromAsset(parent.activity.getAssets(), "fonts/Diamond Dust - PERSONAL USE ONLY.ttf");
         parent.activity.textInput.setTypeface(parent.activity.typeface);
      } else {
         Toast.makeText(parent.activity.getApplicationContext(), "Please enter the text", Toast.LENGTH_LONG).show();
      }

   }
}
