/*
 * Click handler that TextButtonListener builds as overlayItemListener16; it makes slot 16 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem16Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem16Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 16 and shows its controls.
      parent.activity.selectedTextIndex = 16;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
