/*
 * Handles a click by making text item 11 the activity's selectedTextIndex and revealing that entry
 * of the static controlledItems array.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class LandscapeSelectTextItem11Listener implements View.OnClickListener {

    final LandscapeTextButtonListener parent;

    LandscapeSelectTextItem11Listener(LandscapeTextButtonListener item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {
        // Selects controlled item 11 and shows its controls.
        parent.activity.selectedTextIndex = 11;
        // Needs controlledItems to hold at least twelve entries, with entry 11 non-null.
        Landscape_MainActivity.controlledItems[parent.activity.selectedTextIndex]
                .setControlItemsHidden(false);
    }
}
