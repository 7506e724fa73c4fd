/*
 * Handles a click by making text item 13 the activity's selectedTextIndex and revealing that entry
 * of the static controlledItems array.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class LandscapeSelectTextItem13Listener implements View.OnClickListener {

    final LandscapeTextButtonListener parent;

    LandscapeSelectTextItem13Listener(LandscapeTextButtonListener item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {
        // Selects controlled item 13 and shows its controls.
        parent.activity.selectedTextIndex = 13;
        // Needs controlledItems to hold at least fourteen entries, with entry 13 non-null.
        Landscape_MainActivity.controlledItems[parent.activity.selectedTextIndex]
                .setControlItemsHidden(false);
    }
}
