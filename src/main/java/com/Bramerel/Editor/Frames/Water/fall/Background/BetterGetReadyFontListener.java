/*
 * Click handler for one font button of the text dialog. It reaches the editing activity through
 * the TextButtonListener passed in and loads a font file from the app's assets. It stores the font
 * in the activity's typeface field and applies it to textInput.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class BetterGetReadyFontListener implements View.OnClickListener {
   final TextButtonListener parent;

   BetterGetReadyFontListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when typedText is set. Otherwise a long toast appears and nothing
      // else changes.
      if(parent.activity.typedText != null) {
         // Asset paths are case-sensitive, including spaces. createFromAsset throws if the file is
         // absent.
         parent.activity.typeface = Typeface.createFromAsset(parent.activity.getAssets(), "fonts/Better get ready.ttf");
         // typeface is written first, so the activity field and the view hold the same Typeface
         // object.
         parent.activity.textInput.setTypeface(parent.activity.typeface);
      } else {
         // The toast uses the application context, which outlives the activity.
         Toast.makeText(parent.activity.getApplicationContext(), "Please enter the text", Toast.LENGTH_LONG).show();
      }

   }
}
