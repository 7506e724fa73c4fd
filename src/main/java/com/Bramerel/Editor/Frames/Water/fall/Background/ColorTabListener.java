package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Switches the text dialog to its color tab, mirroring FontTabListener.
 */
class ColorTabListener implements View.OnClickListener {
   final TextButtonListener this$1;
   final RelativeLayout val$font_layout;
   final RelativeLayout val$color_layout;
   final Button val$list_color;
   final Button val$font1;

   ColorTabListener(TextButtonListener this$1, RelativeLayout font_layout, RelativeLayout color_layout, Button list_color, Button font1) {
      this.this$1 = this$1;
      this.val$font_layout = font_layout;
      this.val$color_layout = color_layout;
      this.val$list_color = list_color;
      this.val$font1 = font1;
   }

   @Override
   public void onClick(View v) {
      // If anything here throws, the stack trace is printed and the panels may be left only partly
      // switched.
      try {
         this.val$font_layout.setVisibility(View.GONE);
         this.val$color_layout.setVisibility(View.VISIBLE);
         this.val$list_color.setTextColor(this.this$1.this$0.getResources().getColor(R.color.red));
         this.val$font1.setTextColor(this.this$1.this$0.getResources().getColor(R.color.black_up));
         // Unlike the font buttons, the tab still switches when tempPath is null. The toast is
         // only a warning.
         if(this.this$1.this$0.tempPath == null) {
            Toast.makeText(this.this$1.this$0.getApplicationContext(), "Please Enter Text", 1).show();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
