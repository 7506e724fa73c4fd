/*
 * Click handler for one font button of the text dialog. It goes through the TextButtonListener
 * passed in to load a font from the app's assets. It stores the font in the activity's typeface
 * field and sets it on textInput.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class CookieMonsterFontListener implements View.OnClickListener {
   final TextButtonListener parent;

   CookieMonsterFontListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when typedText is set. Otherwise only a long toast is shown.
      if(parent.activity.typedText != null) {
         // Asset paths are case-sensitive. A missing file makes createFromAsset throw.
         parent.activity.typeface = Typeface.createFromAsset(parent.activity.getAssets(), "fonts/CookieMonster.ttf");
         // typeface is assigned first, so the field and the view hold the same Typeface object.
         parent.activity.textInput.setTypeface(parent.activity.typeface);
      } else {
         Toast.makeText(parent.activity.getApplicationContext(), "Please enter the text", Toast.LENGTH_LONG).show();
      }

   }
}
