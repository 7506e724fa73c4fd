package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class RighteousFontListener implements View.OnClickListener {
   final TextButtonListener this$1;

   RighteousFontListener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when tempPath is set. Otherwise only a long toast is shown.
      if(this.this$1.this$0.tempPath != null) {
         // The last of the font files in assets/fonts; the buttons after it use system families.
         this.this$1.this$0.typeface = Typeface.createFromAsset(this.this$1.this$0.getAssets(), "fonts/Righteous-Regular.ttf");
         this.this$1.this$0.textInput.setTypeface(this.this$1.this$0.typeface);
      } else {
         Toast.makeText(this.this$1.this$0.getApplicationContext(), "Please enter the text", 1).show();
      }

   }
}
