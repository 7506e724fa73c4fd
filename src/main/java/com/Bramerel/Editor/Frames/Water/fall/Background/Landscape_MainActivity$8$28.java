package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class Landscape_MainActivity$8$28 implements View.OnClickListener {

    final Landscape_MainActivity$8 parent;

    Landscape_MainActivity$8$28(Landscape_MainActivity$8 item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {
        // Selects controlled item 8 and shows its controls.
        parent.activity.unusedCounter1 = 8;
        Landscape_MainActivity.controlledItems[parent.activity.unusedCounter1]
                .setControlItemsHidden(false);
    }
}
