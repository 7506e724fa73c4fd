/*
 * Click handler that TextButtonListener builds as overlayItemListener14; it makes slot 14 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem14Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem14Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 14 and shows its controls.
      parent.activity.selectedTextIndex = 14;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
