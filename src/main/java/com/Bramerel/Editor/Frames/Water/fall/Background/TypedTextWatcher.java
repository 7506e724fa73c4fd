/*
 * Keeps the activity's typedText in step with the text input: after every edit it stores the
 * input's whole current text, and the two earlier TextWatcher callbacks do nothing. Clearing the
 * input stores an empty string, not null, so the font buttons still act after the text is erased.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.text.Editable;
import android.text.TextWatcher;

class TypedTextWatcher implements TextWatcher {
   final TextButtonListener parent;

   TypedTextWatcher(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable s) {
      // typedText holds the typed text; the font buttons act only once it is set.
      parent.activity.typedText = s.toString();
   }
}
