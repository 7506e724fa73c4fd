package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.text.Editable;
import android.text.TextWatcher;

class Landscape_MainActivity$8$34 implements TextWatcher {

    final Landscape_MainActivity$8 parent;

    Landscape_MainActivity$8$34(Landscape_MainActivity$8 item) {
        parent = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // unusedPath holds the typed text; the font buttons act only once it is set.
        parent.activity.unusedPath = s.toString();
    }
}
