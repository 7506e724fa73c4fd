/*
 * Font button handler that TextButtonListener attaches to toolButton6. Once text is typed, it
 * loads the RecordaScript font from the app's assets into the activity's typeface and applies it
 * to the text input.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class RecordaScriptFontListener implements View.OnClickListener {
   final TextButtonListener parent;

   RecordaScriptFontListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when typedText is set. A null typedText produces a long toast and no
      // typeface change.
      if(parent.activity.typedText != null) {
         // Path must match the asset name exactly, or createFromAsset throws uncaught here.
         parent.activity.typeface = Typeface.createFromAsset(parent.activity.getAssets(), "fonts/RecordaScript_Personal_Use_Only.ttf");
         // A new Typeface is loaded from assets on every click; nothing keeps it between clicks.
         parent.activity.textInput.setTypeface(parent.activity.typeface);
      } else {
         Toast.makeText(parent.activity.getApplicationContext(), "Please enter the text", Toast.LENGTH_LONG).show();
      }

   }
}
