package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class MainActivity$8$20 implements View.OnClickListener {
   final MainActivity$8 this$1;

   MainActivity$8$20(MainActivity$8 this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 1 and shows its controls.
      this.this$1.this$0.extraCounter1 = 1;
      MainActivity.textItemView[this.this$1.this$0.extraCounter1].setControlItemsHidden(false);
   }
}
