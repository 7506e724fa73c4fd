/*
 * Click handler that TextButtonListener builds as overlayItemListener9; it makes slot 9 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem9Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem9Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 9 and shows its controls.
      parent.activity.selectedTextIndex = 9;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
