/*
 * Click handler that TextButtonListener builds as overlayItemListener12; it makes slot 12 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem12Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem12Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 12 and shows its controls.
      parent.activity.selectedTextIndex = 12;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
