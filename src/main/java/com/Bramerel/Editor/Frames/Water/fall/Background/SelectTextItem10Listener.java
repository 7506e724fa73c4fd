/*
 * Click handler that TextButtonListener builds as overlayItemListener10; it makes slot 10 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem10Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem10Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 10 and shows its controls.
      parent.activity.selectedTextIndex = 10;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
