/*
 * Click handler that TextButtonListener builds as overlayItemListener7; it makes slot 7 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem7Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem7Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 7 and shows its controls.
      parent.activity.selectedTextIndex = 7;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
