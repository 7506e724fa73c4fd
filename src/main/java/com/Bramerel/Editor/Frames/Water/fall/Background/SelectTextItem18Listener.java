/*
 * Click handler that TextButtonListener builds as overlayItemListener18; it makes slot 18 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem18Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem18Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 18 and shows its controls.
      parent.activity.selectedTextIndex = 18;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
