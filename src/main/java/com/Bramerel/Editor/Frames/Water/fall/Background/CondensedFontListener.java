/*
 * Click handler for one font button of the text dialog. Through its parent TextButtonListener it
 * sets the activity's typeface field to the system sans-serif-condensed family, then applies it to
 * the activity's textInput.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class CondensedFontListener implements View.OnClickListener {
   final TextButtonListener parent;

   CondensedFontListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when typedText is set. Otherwise only a long toast is shown.
      if(parent.activity.typedText != null) {
         // A system font family, so no asset is needed.
         parent.activity.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
         parent.activity.textInput.setTypeface(parent.activity.typeface);
      } else {
         // The toast uses the application context rather than the activity.
         Toast.makeText(parent.activity.getApplicationContext(), "Please enter the text", Toast.LENGTH_LONG).show();
      }

   }
}
