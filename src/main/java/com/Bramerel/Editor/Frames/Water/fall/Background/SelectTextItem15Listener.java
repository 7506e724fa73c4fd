package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem15Listener implements View.OnClickListener {
   final TextButtonListener this$1;

   SelectTextItem15Listener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 15 and shows its controls.
      this.this$1.this$0.extraCounter1 = 15;
      MainActivity.textItemView[this.this$1.this$0.extraCounter1].setControlItemsHidden(false);
   }
}
