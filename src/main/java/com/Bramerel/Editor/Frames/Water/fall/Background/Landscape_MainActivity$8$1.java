package com.Bramerel.Editor.Frames.Water.fall.Background;

class Landscape_MainActivity$8$1 implements ColorSeekBar.OnInitDoneListener {

    final Landscape_MainActivity$8 parent;

    Landscape_MainActivity$8$1(Landscape_MainActivity$8 item) {
        parent = item;
    }

    @Override
    public void done() {
        // Once the slider is laid out, the input starts in the colour under its thumb.
        parent.activity.textInput.setTextColor(parent.activity.colorSeekBar.getColor());
    }
}
