package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem5Listener implements View.OnClickListener {
   final TextButtonListener this$1;

   SelectTextItem5Listener(TextButtonListener this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 5 and shows its controls.
      this.this$1.this$0.extraCounter1 = 5;
      MainActivity.textItemView[this.this$1.this$0.extraCounter1].setControlItemsHidden(false);
   }
}
