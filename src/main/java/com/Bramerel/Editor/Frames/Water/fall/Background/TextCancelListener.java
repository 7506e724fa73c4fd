package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Dialog;
import android.view.View;

class TextCancelListener implements View.OnClickListener {
   final TextButtonListener this$1;
   final Dialog val$dialog;

   TextCancelListener(TextButtonListener this$1, Dialog dialog) {
      this.this$1 = this$1;
      this.val$dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // Cancel closes the dialog without placing the text; the next dialog starts without one.
      this.this$1.this$0.tempPath = null;
      this.val$dialog.dismiss();
   }
}
