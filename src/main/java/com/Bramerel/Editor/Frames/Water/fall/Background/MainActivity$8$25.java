package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class MainActivity$8$25 implements View.OnClickListener {
   final MainActivity$8 this$1;

   MainActivity$8$25(MainActivity$8 this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 5 and shows its controls.
      this.this$1.this$0.extraCounter1 = 5;
      MainActivity.textItemView[this.this$1.this$0.extraCounter1].setControlItemsHidden(false);
   }
}
