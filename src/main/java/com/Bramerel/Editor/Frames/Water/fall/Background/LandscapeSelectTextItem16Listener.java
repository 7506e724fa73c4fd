/*
 * Handles a click by making text item 16 the activity's selectedTextIndex and revealing that entry
 * of the static controlledItems array, which must be non-null.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.View;

class LandscapeSelectTextItem16Listener implements View.OnClickListener {

    /**
     * Used only to reach the activity and its selectedTextIndex field.
     */
    final LandscapeTextButtonListener parent;

    LandscapeSelectTextItem16Listener(LandscapeTextButtonListener item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {
        // The index is stored on the activity first and then read back to pick the entry, so
        // controlledItems needs at least 17 entries.
        parent.activity.selectedTextIndex = 16;
        Landscape_MainActivity.controlledItems[parent.activity.selectedTextIndex]
                .setControlItemsHidden(false);
    }
}
