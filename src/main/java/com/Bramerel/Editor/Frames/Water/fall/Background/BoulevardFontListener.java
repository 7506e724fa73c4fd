package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class BoulevardFontListener implements View.OnClickListener {
   final TextButtonListener this$1;

   BoulevardFontListener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // A font is applied only when tempPath is set. Otherwise a long toast is shown and the
      // typeface is not changed.
      if(this.this$1.this$0.tempPath != null) {
         // The typeface is kept on the activity as well as set on textInput. A missing asset makes
         // createFromAsset throw uncaught.
         this.this$1.this$0.typeface = Typeface.createFromAsset(this.this$1.this$0.getAssets(), "fonts/Boulevard Saint Denis Light.ttf");
         this.this$1.this$0.textInput.setTypeface(this.this$1.this$0.typeface);
      } else {
         Toast.makeText(this.this$1.this$0.getApplicationContext(), "Please enter the text", 1).show();
      }

   }
}
