/*
 * Handles cancel in the text dialog: it clears activity.typedText through the shared parent and
 * dismisses the single dialog instance it was constructed with.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Dialog;
import android.view.View;

class LandscapeTextCancelListener implements View.OnClickListener {

    final LandscapeTextButtonListener parent;
    /**
     * Bound at construction and never reassigned.
     */
    final Dialog dialog;

    LandscapeTextCancelListener(LandscapeTextButtonListener item, Dialog dialog) {
        parent = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog without placing the text; the next dialog starts without one.
        parent.activity.typedText = null;
        dialog.dismiss();
    }
}
