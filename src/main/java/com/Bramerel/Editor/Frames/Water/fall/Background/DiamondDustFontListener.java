package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class DiamondDustFontListener implements View.OnClickListener {
   final TextButtonListener this$1;

   DiamondDustFontListener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      if(this.this$1.this$0.tempPath != null) {
         // The path must match the asset file exactly. createFromAsset throws on a missing asset,
         // and this handler does not catch it.
         this.this$1.this$0.typeface = Typeface.createFromAsset(this.this$1.this$0.getAssets(), "fonts/Diamond Dust - PERSONAL USE ONLY.ttf");
         this.this$1.this$0.textInput.setTypeface(this.this$1.this$0.typeface);
      } else {
         Toast.makeText(this.this$1.this$0.getApplicationContext(), "Please enter the text", 1).show();
      }

   }
}
