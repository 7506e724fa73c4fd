/*
 * Handles a click by making text item 0 the activity's selectedTextIndex and revealing that entry
 * of the static controlledItems array.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class LandscapeSelectTextItem0Listener implements View.OnClickListener {

    final LandscapeTextButtonListener parent;

    LandscapeSelectTextItem0Listener(LandscapeTextButtonListener item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {
        // Selects controlled item 0 and shows its controls.
        parent.activity.selectedTextIndex = 0;
        // Needs controlledItems to hold at least one entry, with entry 0 non-null.
        Landscape_MainActivity.controlledItems[parent.activity.selectedTextIndex]
                .setControlItemsHidden(false);
    }
}
