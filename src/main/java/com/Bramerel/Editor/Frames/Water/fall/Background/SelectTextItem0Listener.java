/*
 * Click handler that TextButtonListener builds as overlayItemListener0; it makes slot 0 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem0Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem0Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 0 and shows its controls.
      parent.activity.selectedTextIndex = 0;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
