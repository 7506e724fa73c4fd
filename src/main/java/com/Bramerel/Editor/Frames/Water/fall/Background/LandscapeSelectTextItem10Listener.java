/*
 * Handles a click by making text item 10 the activity's selectedTextIndex and revealing that entry
 * of the static controlledItems array.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class LandscapeSelectTextItem10Listener implements View.OnClickListener {

    final LandscapeTextButtonListener parent;

    LandscapeSelectTextItem10Listener(LandscapeTextButtonListener item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {
        // Selects controlled item 10 and shows its controls.
        parent.activity.selectedTextIndex = 10;
        // Needs controlledItems to hold at least eleven entries, with entry 10 non-null.
        Landscape_MainActivity.controlledItems[parent.activity.selectedTextIndex]
                .setControlItemsHidden(false);
    }
}
