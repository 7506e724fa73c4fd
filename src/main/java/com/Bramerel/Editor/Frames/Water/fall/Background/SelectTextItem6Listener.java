/*
 * Click handler that TextButtonListener builds as overlayItemListener6; it makes slot 6 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem6Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem6Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 6 and shows its controls.
      parent.activity.selectedTextIndex = 6;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
