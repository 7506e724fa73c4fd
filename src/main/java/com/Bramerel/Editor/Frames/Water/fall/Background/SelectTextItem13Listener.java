/*
 * Click handler that TextButtonListener builds as overlayItemListener13; it makes slot 13 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem13Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem13Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 13 and shows its controls.
      parent.activity.selectedTextIndex = 13;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
