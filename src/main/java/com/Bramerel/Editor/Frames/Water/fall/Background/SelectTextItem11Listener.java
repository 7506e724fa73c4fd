/*
 * Click handler that TextButtonListener builds as overlayItemListener11; it makes slot 11 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem11Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem11Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 11 and shows its controls.
      parent.activity.selectedTextIndex = 11;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
