package com.Bramerel.Editor.Frames.Water.fall.Background;

class Landscape_MainActivity$8$12 implements ColorSeekBar.OnColorChangeListener {

    final Landscape_MainActivity$8 parent;

    Landscape_MainActivity$8$12(Landscape_MainActivity$8 item) {
        parent = item;
    }

    @Override
    public void onColorChangeListener(int color) {
        // The input shows the slider's colour; save reads it back from the input.
        parent.activity.textInput.setTextColor(color);
    }
}
