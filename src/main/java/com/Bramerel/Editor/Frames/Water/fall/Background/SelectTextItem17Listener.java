/*
 * Click handler that TextButtonListener builds as overlayItemListener17; it makes slot 17 of
 * MainActivity.textItemView the selected text.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem17Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem17Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Selects overlay item 17 and shows its controls.
      parent.activity.selectedTextIndex = 17;
      // Passing false shows the item's controls; an empty slot throws NullPointerException here.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
