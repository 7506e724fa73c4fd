package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TextInputTapListener implements View.OnClickListener {
   final TextButtonListener this$1;

   TextInputTapListener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // A tap on the input brings up the keyboard for it.
      InputMethodManager imm = (InputMethodManager)this.this$1.this$0.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(this.this$1.this$0.textInput, InputMethodManager.SHOW_IMPLICIT);
   }
}
