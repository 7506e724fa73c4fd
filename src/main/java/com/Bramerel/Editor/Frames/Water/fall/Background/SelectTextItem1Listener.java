/*
 * Click handler that TextButtonListener builds as overlayItemListener1; it makes slot 1 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem1Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem1Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 1 and shows its controls.
      parent.activity.selectedTextIndex = 1;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
