package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Dialog;
import android.view.View;

class Landscape_MainActivity$8$18 implements View.OnClickListener {

    final Landscape_MainActivity$8 parent;
    final Dialog dialog;

    Landscape_MainActivity$8$18(Landscape_MainActivity$8 item, Dialog dialog) {
        parent = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog without placing the text; the next dialog starts without one.
        parent.activity.unusedPath = null;
        dialog.dismiss();
    }
}
