/*
 * Click handler that TextButtonListener builds as overlayItemListener4; it makes slot 4 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem4Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem4Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 4 and shows its controls.
      parent.activity.selectedTextIndex = 4;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
