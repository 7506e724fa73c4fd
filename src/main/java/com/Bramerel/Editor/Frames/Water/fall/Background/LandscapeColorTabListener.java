/*
 * Click handler for the colour tab of the landscape text dialog. It holds the dialog's two panels
 * and two tab buttons, passed in with the LandscapeTextButtonListener.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

class LandscapeColorTabListener implements View.OnClickListener {

    final LandscapeTextButtonListener parent;

    final RelativeLayout fontLayout;
    final RelativeLayout colorLayout;
    final Button colorButton;
    final Button fontButton;


    /**
     * The order here is font layout, colour layout, colour button, font button, the reverse of
     * LandscapeFontTabListener. Swapped arguments of the same type still compile but show the
     * wrong panel.
     */
    LandscapeColorTabListener(LandscapeTextButtonListener item, RelativeLayout fontlayout, RelativeLayout colorlayout, Button colorbtn, Button fontbutton) {
        parent = item;
        this.fontLayout = fontlayout;
        this.colorLayout = colorlayout;
        this.colorButton = colorbtn;
        this.fontButton = fontbutton;

    }

    @Override
    public void onClick(View v) {
        // This mirrors the font tab. It shows the colour panel and marks its tab red. Unlike the
        // font buttons, it switches panels even when typedText is null and only warns. Any
        // exception is printed and then ignored.
        try {
            fontLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.VISIBLE);
            colorButton.setTextColor(parent.activity.getResources()
                    .getColor(R.color.red));

            fontButton.setTextColor(parent.activity.getResources()
                    .getColor(R.color.black_up));
            // The toast comes after the switch, so the colour panel is shown whether or not text
            // was entered.
            if (parent.activity.typedText == null) {
                Toast.makeText(parent.activity.getApplicationContext(),
                        "Please Enter Text", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
