/*
 * Handles a click by making text item 12 the activity's selectedTextIndex and revealing that entry
 * of the static controlledItems array.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class LandscapeSelectTextItem12Listener implements View.OnClickListener {

    final LandscapeTextButtonListener parent;

    LandscapeSelectTextItem12Listener(LandscapeTextButtonListener item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {
        // Selects controlled item 12 and shows its controls.
        parent.activity.selectedTextIndex = 12;
        // Needs controlledItems to hold at least thirteen entries, with entry 12 non-null.
        Landscape_MainActivity.controlledItems[parent.activity.selectedTextIndex]
                .setControlItemsHidden(false);
    }
}
