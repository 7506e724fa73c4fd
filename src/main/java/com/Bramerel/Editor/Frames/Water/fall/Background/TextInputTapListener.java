/*
 * Fetches the input method manager from the activity and asks it, with the SHOW_IMPLICIT flag, to
 * show the keyboard for the activity's text input. It reaches the activity through the
 * TextButtonListener it was built with, like the other text dialog listeners.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TextInputTapListener implements View.OnClickListener {
   final TextButtonListener parent;

   TextInputTapListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // A tap on the input brings up the keyboard for it.
      InputMethodManager imm = (InputMethodManager)parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(parent.activity.textInput, InputMethodManager.SHOW_IMPLICIT);
   }
}
