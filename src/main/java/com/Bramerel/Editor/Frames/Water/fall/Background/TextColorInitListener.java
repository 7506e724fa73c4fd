package com.Bramerel.Editor.Frames.Water.fall.Background;

class TextColorInitListener implements ColorSeekBar.OnInitDoneListener {
   final TextButtonListener this$1;

   TextColorInitListener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void done() {
      // Once the slider is laid out, the input starts in the colour under its thumb.
      this.this$1.this$0.textInput.setTextColor(this.this$1.this$0.colorSeekBar.getColor());
   }
}
