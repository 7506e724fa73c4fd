package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class GreatVibesFontListener implements View.OnClickListener {
   final TextButtonListener this$1;

   GreatVibesFontListener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when tempPath is set. Otherwise it shows a long toast and changes
      // nothing.
      if(this.this$1.this$0.tempPath != null) {
         // This asset is .otf, unlike most others. The extension must match the file in assets.
         this.this$1.this$0.typeface = Typeface.createFromAsset(this.this$1.this$0.getAssets(), "fonts/GreatVibes-Regular.otf");
         this.this$1.this$0.textInput.setTypeface(this.this$1.this$0.typeface);
      } else {
         Toast.makeText(this.this$1.this$0.getApplicationContext(), "Please enter the text", 1).show();
      }

   }
}
