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
   final TextButtonListener this$1;
   final Dialog val$dialog;

   TextDoneListener(TextButtonListener this$1, Dialog dialog) {
      this.this$1 = this$1;
      this.val$dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      String text = this.this$1.this$0.textInput.getText().toString();
      // An empty text places nothing and the dialog stays open.
      if(text.trim().length() == 0) {
         Toast.makeText(this.this$1.this$0.getApplicationContext(), "Please enter the text", 1).show();
         return;
      }

      View.OnClickListener[] itemListeners = {this.this$1.overlayItemListener0, this.this$1.overlayItemListener1,
            this.this$1.overlayItemListener2, this.this$1.overlayItemListener3, this.this$1.overlayItemListener4,
            this.this$1.overlayItemListener5, this.this$1.overlayItemListener6, this.this$1.overlayItemListener7,
            this.this$1.overlayItemListener8, this.this$1.overlayItemListener9, this.this$1.overlayItemListener10,
            this.this$1.overlayItemListener11, this.this$1.overlayItemListener12, this.this$1.overlayItemListener13,
            this.this$1.overlayItemListener14, this.this$1.overlayItemListener15, this.this$1.overlayItemListener16,
            this.this$1.overlayItemListener17, this.this$1.overlayItemListener18, this.this$1.overlayItemListener19};
      // The text goes into the first free slot of textItemView, with the listener of that index.
      for(int i = 0; i < MainActivity.textItemView.length; i++) {
         if(MainActivity.textItemView[i] == null) {
            TextItemView item = new TextItemView(this.this$1.this$0, this.this$1.this$0.rl,
                  (Button)this.val$dialog.findViewById(R.id.color_btn), (Button)this.val$dialog.findViewById(R.id.font),
                  this.this$1.this$0.toolButton13);
            item.setColor(this.this$1.this$0.textInput.getCurrentTextColor());
            item.setTypeFace(this.this$1.this$0.textInput.getTypeface());
            item.setText(text);
            item.setOnClickListener(itemListeners[i]);
            this.this$1.this$0.rl.addView(item);
            MainActivity.textItemView[i] = item;
            this.this$1.this$0.tempPath = null;
            this.val$dialog.dismiss();
            return;
         }
      }

      Toast.makeText(this.this$1.this$0.getApplicationContext(), "No more texts can be added", 1).show();
   }
}
