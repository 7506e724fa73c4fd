/*
 * Gives the text input its starting colour once the ColorSeekBar reports that initialisation is
 * done, reading both the bar and the input from the activity.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

class LandscapeTextColorInitListener implements ColorSeekBar.OnInitDoneListener {

    final LandscapeTextButtonListener parent;

    LandscapeTextColorInitListener(LandscapeTextButtonListener item) {
        parent = item;
    }

    @Override
    public void done() {
        // Once the slider is laid out, the input starts in the colour under its thumb.
        parent.activity.textInput.setTextColor(parent.activity.colorSeekBar.getColor());
    }
}
