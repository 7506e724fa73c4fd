/*
 * Passes every colour the ColorSeekBar reports straight to the text input that the activity
 * currently holds, looked up through the shared parent on each callback.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

class LandscapeTextColorChangeListener implements ColorSeekBar.OnColorChangeListener {

    final LandscapeTextButtonListener parent;

    LandscapeTextColorChangeListener(LandscapeTextButtonListener item) {
        parent = item;
    }

    @Override
    public void onColorChangeListener(int color) {
        // The input shows the slider's colour; save reads it back from the input.
        parent.activity.textInput.setTextColor(color);
    }
}
