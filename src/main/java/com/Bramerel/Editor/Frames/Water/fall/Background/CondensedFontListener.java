package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class CondensedFontListener implements View.OnClickListener {
   final TextButtonListener this$1;

   CondensedFontListener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when tempPath is set. Otherwise only a long toast is shown.
      if(this.this$1.this$0.tempPath != null) {
         // A system font family, so no asset is needed.
         this.this$1.this$0.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
         this.this$1.this$0.textInput.setTypeface(this.this$1.this$0.typeface);
      } else {
         Toast.makeText(this.this$1.this$0.getApplicationContext(), "Please enter the text", 1).show();
      }

   }
}
