/*
 * Font button handler that TextButtonListener attaches to toolButton1, which is dialog button f4.
 * Once text is typed, it loads the Righteous font from assets into the activity's typeface and
 * shows it on the text input.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class RighteousFontListener implements View.OnClickListener {
   final TextButtonListener parent;

   RighteousFontListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when typedText is set. Otherwise only a long toast is shown.
      if(parent.activity.typedText != null) {
         // The last of the font files in assets/fonts; the buttons after it use system families.
         parent.activity.typeface = Typeface.createFromAsset(parent.activity.getAssets(), "fonts/Righteous-Regular.ttf");
         // The field and the input are updated together, so both hold the same face afterwards.
         parent.activity.textInput.setTypeface(parent.activity.typeface);
      } else {
         Toast.makeText(parent.activity.getApplicationContext(), "Please enter the text", Toast.LENGTH_LONG).show();
      }

   }
}
