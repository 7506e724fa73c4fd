/*
 * Hooks the colour slider's init-done callback, so the text input's colour matches the slider from
 * the start, before any change event arrives.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

class TextColorInitListener implements ColorSeekBar.OnInitDoneListener {
   final TextButtonListener parent;

   TextColorInitListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void done() {
      // Once the slider is laid out, the input starts in the colour under its thumb.
      parent.activity.textInput.setTextColor(parent.activity.colorSeekBar.getColor());
   }
}
