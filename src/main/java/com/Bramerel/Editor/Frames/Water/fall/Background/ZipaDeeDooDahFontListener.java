package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class ZipaDeeDooDahFontListener implements View.OnClickListener {
   final TextButtonListener this$1;

   ZipaDeeDooDahFontListener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when tempPath is set. Otherwise a long toast is shown and nothing
      // else changes.
      if(this.this$1.this$0.tempPath != null) {
         // The typeface is stored on the activity too, so it outlives this click.
         this.this$1.this$0.typeface = Typeface.createFromAsset(this.this$1.this$0.getAssets(), "fonts/KBZipaDeeDooDah.ttf");
         this.this$1.this$0.textInput.setTypeface(this.this$1.this$0.typeface);
      } else {
         Toast.makeText(this.this$1.this$0.getApplicationContext(), "Please enter the text", 1).show();
      }

   }
}
