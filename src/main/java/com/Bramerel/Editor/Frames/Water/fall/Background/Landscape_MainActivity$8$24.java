package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class Landscape_MainActivity$8$24 implements View.OnClickListener {

    final Landscape_MainActivity$8 parent;

    Landscape_MainActivity$8$24(Landscape_MainActivity$8 item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {
        // Selects controlled item 4 and shows its controls.
        parent.activity.unusedCounter1 = 4;
        Landscape_MainActivity.controlledItems[parent.activity.unusedCounter1]
                .setControlItemsHidden(false);
    }
}
