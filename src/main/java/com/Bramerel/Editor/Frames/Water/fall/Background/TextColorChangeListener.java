/*
 * Listens to the colour slider and recolours the activity's text input with every colour the
 * slider reports, reaching the activity through the shared TextButtonListener.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

class TextColorChangeListener implements ColorSeekBar.OnColorChangeListener {
   final TextButtonListener parent;

   TextColorChangeListener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onColorChangeListener(int color) {
      // The input shows the slider's colour; save reads it back from the input.
      parent.activity.textInput.setTextColor(color);
   }
}
