package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * Switches the text dialog to its font tab. The captured views belong to the dialog opened in
 * TextButtonListener.onClick.
 */
class FontTabListener implements View.OnClickListener {
   final TextButtonListener this$1;
   final RelativeLayout val$color_layout;
   final RelativeLayout val$font_layout;
   final Button val$font1;
   final Button val$list_color;

   FontTabListener(TextButtonListener this$1, RelativeLayout color_layout, RelativeLayout font_layout, Button font1, Button list_color) {
      this.this$1 = this$1;
      this.val$color_layout = color_layout;
      this.val$font_layout = font_layout;
      this.val$font1 = font1;
      this.val$list_color = list_color;
   }

   @Override
   public void onClick(View v) {
      // The font and color panels share the same area, so exactly one should be visible after
      // either tab is tapped.
      this.val$color_layout.setVisibility(View.GONE);
      this.val$font_layout.setVisibility(View.VISIBLE);
      // The active tab is marked red and the other is reset to black_up. ColorTabListener does
      // the reverse.
      this.val$font1.setTextColor(this.this$1.this$0.getResources().getColor(R.color.red));
      this.val$list_color.setTextColor(this.this$1.this$0.getResources().getColor(R.color.black_up));
   }
}
