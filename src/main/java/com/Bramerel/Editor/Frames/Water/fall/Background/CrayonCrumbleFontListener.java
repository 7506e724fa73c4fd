/*
 * Click handler for one font button of the text dialog. It uses the TextButtonListener it was
 * built with to reach the editing activity and loads a font file from the app's assets. It keeps
 * the font in the activity's typeface field and applies it to textInput.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class CrayonCrumbleFontListener implements View.OnClickListener {
   final TextButtonListener parent;

   CrayonCrumbleFontListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Same guard as the other font buttons: without typedText, only the toast is shown.
      if(parent.activity.typedText != null) {
         // textInput is read at click time, so the font goes to the field of the dialog currently
         // open.
         parent.activity.typeface = Typeface.createFromAsset(parent.activity.getAssets(), "fonts/DK Crayon Crumble.ttf");
         parent.activity.textInput.setTypeface(parent.activity.typeface);
      } else {
         // The toast uses the application context rather than the activity.
         Toast.makeText(parent.activity.getApplicationContext(), "Please enter the text", Toast.LENGTH_LONG).show();
      }

   }
}
