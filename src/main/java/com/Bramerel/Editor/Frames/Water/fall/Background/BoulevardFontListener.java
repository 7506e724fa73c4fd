/*
 * Click handler for one font button of the text dialog. It reads and writes the editing activity
 * through the TextButtonListener that built it, and loads a light font from the app's assets. It
 * records the font in the activity's typeface field and sets it on textInput.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class BoulevardFontListener implements View.OnClickListener {
   final TextButtonListener parent;

   BoulevardFontListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // A font is applied only when typedText is set. Otherwise a long toast is shown and the
      // typeface is not changed.
      if(parent.activity.typedText != null) {
         // The typeface is kept on the activity as well as set on textInput. A missing asset makes
         // createFromAsset throw uncaught.
         parent.activity.typeface = Typeface.createFromAsset(parent.activity.getAssets(), "fonts/Boulevard Saint Denis Light.ttf");
         // textInput is looked up on the activity at click time, not kept here, so the font goes
         // to whichever field the activity holds now.
         parent.activity.textInput.setTypeface(parent.activity.typeface);
      } else {
         Toast.makeText(parent.activity.getApplicationContext(), "Please enter the text", Toast.LENGTH_LONG).show();
      }

   }
}
