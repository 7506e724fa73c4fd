package com.Bramerel.Editor.Frames.Water.fall.Background;

class TextColorChangeListener implements ColorSeekBar.OnColorChangeListener {
   final TextButtonListener this$1;

   TextColorChangeListener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onColorChangeListener(int color) {
      // The input shows the slider's colour; save reads it back from the input.
      this.this$1.this$0.textInput.setTextColor(color);
   }
}
