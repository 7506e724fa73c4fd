/*
 * Click handler for the cursive font button of the landscape text dialog. It changes only fields
 * of parent.activity.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

class LandscapeCursiveFontListener implements View.OnClickListener {

    final LandscapeTextButtonListener parent;

    LandscapeCursiveFontListener(LandscapeTextButtonListener item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {
        // The font is applied only while typedText is set. Otherwise a toast asks for text and
        // the current typeface stays.
        if (parent.activity.typedText != null) {
            // Typeface.create resolves the system family by name, and an unknown name falls back
            // to the default typeface. The result is kept on the activity as well as set on
            // textInput.
            parent.activity.typeface = Typeface.create("cursive", Typeface.NORMAL);
            parent.activity.textInput.setTypeface(parent.activity.typeface);
        } else {
            Toast.makeText(parent.activity.getApplicationContext(),
                    "Please enter the text", Toast.LENGTH_LONG).show();
        }
    }
}
