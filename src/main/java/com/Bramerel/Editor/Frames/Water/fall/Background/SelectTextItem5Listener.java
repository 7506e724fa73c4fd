/*
 * Click handler that TextButtonListener builds as overlayItemListener5; it makes slot 5 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem5Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem5Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 5 and shows its controls.
      parent.activity.selectedTextIndex = 5;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
