package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class BetterGetReadyFontListener implements View.OnClickListener {
   final TextButtonListener this$1;

   BetterGetReadyFontListener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when tempPath is set. Otherwise a long toast appears and nothing
      // else changes.
      if(this.this$1.this$0.tempPath != null) {
         // Asset paths are case-sensitive, including spaces. createFromAsset throws if the file is
         // absent.
         this.this$1.this$0.typeface = Typeface.createFromAsset(this.this$1.this$0.getAssets(), "fonts/Better get ready.ttf");
         this.this$1.this$0.textInput.setTypeface(this.this$1.this$0.typeface);
      } else {
         Toast.makeText(this.this$1.this$0.getApplicationContext(), "Please enter the text", 1).show();
      }

   }
}
