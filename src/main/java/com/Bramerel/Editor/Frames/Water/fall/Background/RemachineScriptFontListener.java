package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class RemachineScriptFontListener implements View.OnClickListener {
   final TextButtonListener this$1;

   RemachineScriptFontListener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // Applies this font only when tempPath is set. A null tempPath gives a long toast and leaves
      // the typeface unchanged.
      if(this.this$1.this$0.tempPath != null) {
         // Path must match the asset name exactly. createFromAsset throws on a missing file.
         this.this$1.this$0.typeface = Typeface.createFromAsset(this.this$1.this$0.getAssets(), "fonts/RemachineScript_PERSONAL_USE_ONLY.ttf");
         this.this$1.this$0.textInput.setTypeface(this.this$1.this$0.typeface);
      } else {
         Toast.makeText(this.this$1.this$0.getApplicationContext(), "Please enter the text", 1).show();
      }

   }
}
