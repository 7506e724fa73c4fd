/*
 * Font button handler that TextButtonListener attaches to toolButton4. Once text is typed, it
 * loads the RemachineScript font from the app's assets into the activity's typeface and applies it
 * to the text input.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class RemachineScriptFontListener implements View.OnClickListener {
   final TextButtonListener parent;

   RemachineScriptFontListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when typedText is set. A null typedText gives a long toast and leaves
      // the typeface unchanged.
      if(parent.activity.typedText != null) {
         // Path must match the asset name exactly. createFromAsset throws on a missing file.
         parent.activity.typeface = Typeface.createFromAsset(parent.activity.getAssets(), "fonts/RemachineScript_PERSONAL_USE_ONLY.ttf");
         // Each click builds a fresh Typeface from the asset before the input is updated with it.
         parent.activity.textInput.setTypeface(parent.activity.typeface);
      } else {
         Toast.makeText(parent.activity.getApplicationContext(), "Please enter the text", Toast.LENGTH_LONG).show();
      }

   }
}
