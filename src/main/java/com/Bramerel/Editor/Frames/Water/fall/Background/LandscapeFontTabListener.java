/*
 * Click handler for the font tab of the landscape text dialog. It keeps no state beyond the parent
 * and the views it is built with, and unlike the colour tab it never checks typedText.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

class LandscapeFontTabListener implements View.OnClickListener {

    final LandscapeTextButtonListener parent;
    final RelativeLayout colorLayout;
    final RelativeLayout fontLayout;
    final Button fontButton;
    final Button colorButton;

    /**
     * The order is colour layout, font layout, font button, colour button, as in FontTabListener.
     * The same-typed pairs compile in any order, so a swap shows the wrong panel.
     */
    LandscapeFontTabListener(LandscapeTextButtonListener item, RelativeLayout colorlayout, RelativeLayout fontlayout, Button fontbutton, Button colorbtn) {
        parent = item;
        this.colorLayout = colorlayout;
        this.fontLayout = fontlayout;
        this.fontButton = fontbutton;
        this.colorButton = colorbtn;

    }

    @Override
    public void onClick(View v) {
        // This switches the dialog to the font panel. The colour panel is hidden, and the font tab
        // turns red while the colour tab goes back to black_up.
        colorLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.VISIBLE);
        fontButton.setTextColor(parent.activity.getResources().getColor(
                R.color.red));

        colorButton.setTextColor(parent.activity.getResources().getColor(
                R.color.black_up));

    }

}
