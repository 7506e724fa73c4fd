/*
 * Click handler that TextButtonListener builds as overlayItemListener8; it makes slot 8 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem8Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem8Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 8 and shows its controls.
      parent.activity.selectedTextIndex = 8;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
