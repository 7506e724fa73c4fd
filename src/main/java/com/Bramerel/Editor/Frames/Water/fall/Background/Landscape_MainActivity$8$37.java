package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class Landscape_MainActivity$8$37 implements View.OnClickListener {

    final Landscape_MainActivity$8 parent;

    Landscape_MainActivity$8$37(Landscape_MainActivity$8 item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {
        // The index is stored on the activity first and then read back to pick the entry, so
        // controlledItems needs at least 17 entries.
        parent.activity.unusedCounter1 = 16;
        Landscape_MainActivity.controlledItems[parent.activity.unusedCounter1]
                .setControlItemsHidden(false);
    }
}
