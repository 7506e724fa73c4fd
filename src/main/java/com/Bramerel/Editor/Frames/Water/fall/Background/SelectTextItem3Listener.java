/*
 * Click handler that TextButtonListener builds as overlayItemListener3; it makes slot 3 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem3Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem3Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 3 and shows its controls.
      parent.activity.selectedTextIndex = 3;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
