/*
 * Font button of the text dialog. It loads a typeface from the app's assets and applies it to the
 * activity's text input. It acts only while typedText is set; the text watcher sets it, and the
 * cancel and save buttons clear it.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class ZipaDeeDooDahFontListener implements View.OnClickListener {
   final TextButtonListener parent;

   ZipaDeeDooDahFontListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when typedText is set. Otherwise a long toast is shown and nothing
      // else changes.
      if(parent.activity.typedText != null) {
         // The typeface is stored on the activity too, so it outlives this click.
         parent.activity.typeface = Typeface.createFromAsset(parent.activity.getAssets(), "fonts/KBZipaDeeDooDah.ttf");
         parent.activity.textInput.setTypeface(parent.activity.typeface);
      } else {
         Toast.makeText(parent.activity.getApplicationContext(), "Please enter the text", Toast.LENGTH_LONG).show();
      }

   }
}
