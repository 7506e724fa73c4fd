/*
 * Click handler that TextButtonListener builds as overlayItemListener2; it makes slot 2 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem2Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem2Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 2 and shows its controls.
      parent.activity.selectedTextIndex = 2;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
