package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class Landscape_MainActivity$8$38 implements View.OnClickListener {

    final Landscape_MainActivity$8 parent;

    Landscape_MainActivity$8$38(Landscape_MainActivity$8 item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {
        // The index is stored on the activity first and then read back to pick the entry, so
        // controlledItems needs at least 18 entries.
        parent.activity.unusedCounter1 = 17;
        Landscape_MainActivity.controlledItems[parent.activity.unusedCounter1]
                .setControlItemsHidden(false);
    }
}
