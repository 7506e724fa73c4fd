package com.Bramerel.Editor.Frames.Water.fall.Background;

class MainActivity$8$12 implements ColorSeekBar.OnColorChangeListener {
   final MainActivity$8 this$1;

   MainActivity$8$12(MainActivity$8 this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onColorChangeListener(int color) {
      // The input shows the slider's colour; save reads it back from the input.
      this.this$1.this$0.textInput.setTextColor(color);
   }
}
