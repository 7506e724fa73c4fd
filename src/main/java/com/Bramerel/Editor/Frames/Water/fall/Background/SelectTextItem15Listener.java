/*
 * Click handler that TextButtonListener builds as overlayItemListener15; it makes slot 15 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem15Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem15Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 15 and shows its controls.
      parent.activity.selectedTextIndex = 15;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
