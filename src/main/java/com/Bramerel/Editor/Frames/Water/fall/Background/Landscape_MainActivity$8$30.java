package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class Landscape_MainActivity$8$30 implements View.OnClickListener {

    final Landscape_MainActivity$8 parent;

    Landscape_MainActivity$8$30(Landscape_MainActivity$8 item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {
        // Selects controlled item 10 and shows its controls.
        parent.activity.unusedCounter1 = 10;
        Landscape_MainActivity.controlledItems[parent.activity.unusedCounter1]
                .setControlItemsHidden(false);
    }
}
