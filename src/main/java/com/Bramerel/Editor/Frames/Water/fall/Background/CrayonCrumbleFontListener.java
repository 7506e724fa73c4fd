package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class CrayonCrumbleFontListener implements View.OnClickListener {
   final TextButtonListener this$1;

   CrayonCrumbleFontListener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // Same guard as the other font buttons: without tempPath, only the toast is shown.
      if(this.this$1.this$0.tempPath != null) {
         // textInput is read at click time, so the font goes to the field of the dialog currently
         // open.
         this.this$1.this$0.typeface = Typeface.createFromAsset(this.this$1.this$0.getAssets(), "fonts/DK Crayon Crumble.ttf");
         this.this$1.this$0.textInput.setTypeface(this.this$1.this$0.typeface);
      } else {
         Toast.makeText(this.this$1.this$0.getApplicationContext(), "Please enter the text", 1).show();
      }

   }
}
