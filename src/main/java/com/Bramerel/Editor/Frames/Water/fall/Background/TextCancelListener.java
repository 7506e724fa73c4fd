/*
 * Handles the text dialog's cancel button. It clears the activity's typedText, which the font
 * buttons check, and dismisses the dialog it was built with.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Dialog;
import android.view.View;

class TextCancelListener implements View.OnClickListener {
   final TextButtonListener parent;
   final Dialog dialog;

   TextCancelListener(TextButtonListener parent, Dialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // Cancel closes the dialog without placing the text; the next dialog starts without one.
      parent.activity.typedText = null;
      dialog.dismiss();
   }
}
