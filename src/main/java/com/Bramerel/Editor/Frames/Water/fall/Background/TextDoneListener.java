/*
 * Turns the text typed in the dialog into a TextItemView on the activity's canvas. It reads the
 * input's text, colour and typeface, stores the item in the static MainActivity.textItemView
 * table, and gives it the overlayItemListener whose number equals the slot index. The user is told
 * by a toast when the text is blank or every slot is taken; in both cases the dialog stays open.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * Save button of the text dialog: places the typed text, in the input's colour and font, on the
 * canvas and closes the dialog.
 */
class TextDoneListener implements View.OnClickListener {
   final TextButtonListener parent;
   final Dialog dialog;

   TextDoneListener(TextButtonListener parent, Dialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      String text = parent.activity.textInput.getText().toString();
      // An empty text places nothing and the dialog stays open.
      if(text.trim().length() == 0) {
         Toast.makeText(parent.activity.getApplicationContext(), "Please enter the text", Toast.LENGTH_LONG).show();
         return;
      }

      // Slot i gets overlayItemListener i, so slot 3 gets overlayItemListener3. The loop indexes
      // this array with the textItemView index, so textItemView must have at most twenty entries.
      View.OnClickListener[] itemListeners = {parent.overlayItemListener0, parent.overlayItemListener1,
            parent.overlayItemListener2, parent.overlayItemListener3, parent.overlayItemListener4,
            parent.overlayItemListener5, parent.overlayItemListener6, parent.overlayItemListener7,
            parent.overlayItemListener8, parent.overlayItemListener9, parent.overlayItemListener10,
            parent.overlayItemListener11, parent.overlayItemListener12, parent.overlayItemListener13,
            parent.overlayItemListener14, parent.overlayItemListener15, parent.overlayItemListener16,
            parent.overlayItemListener17, parent.overlayItemListener18, parent.overlayItemListener19};
      // The text goes into the first free slot of textItemView, with the listener of that index.
      for(int i = 0; i < MainActivity.textItemView.length; i++) {
         if(MainActivity.textItemView[i] == null) {
            TextItemView item = new TextItemView(parent.activity, parent.activity.rl,
                  (Button)dialog.findViewById(R.id.color_btn), (Button)dialog.findViewById(R.id.font),
                  parent.activity.toolButton13);
            item.setColor(parent.activity.textInput.getCurrentTextColor());
            item.setTypeFace(parent.activity.textInput.getTypeface());
            item.setText(text);
            item.setOnClickListener(itemListeners[i]);
            parent.activity.rl.addView(item);
            // Storing the item marks the slot as taken, so the next save skips on to the following
            // slot.
            MainActivity.textItemView[i] = item;
            // As with cancel, the font buttons do nothing until new text is typed.
            parent.activity.typedText = null;
            dialog.dismiss();
            return;
         }
      }

      // Reached only when every slot is taken; the typed text stays in the open dialog.
      Toast.makeText(parent.activity.getApplicationContext(), "No more texts can be added", Toast.LENGTH_LONG).show();
   }
}
