/*
 * Click handler that TextButtonListener builds as overlayItemListener19, the last of its twenty
 * per-slot listeners. It makes slot 19 of MainActivity.textItemView the selected text and reveals
 * that item's controls.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class SelectTextItem19Listener implements View.OnClickListener {
   final TextButtonListener parent;

   SelectTextItem19Listener(TextButtonListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      // Stores the index on the activity before using it, so selectedTextIndex records the last
      // overlay item chosen (19).
      parent.activity.selectedTextIndex = 19;
      // Index 19 requires textItemView to hold at least 20 entries, or this throws
      // ArrayIndexOutOfBoundsException.
      MainActivity.textItemView[parent.activity.selectedTextIndex].setControlItemsHidden(false);
   }
}
