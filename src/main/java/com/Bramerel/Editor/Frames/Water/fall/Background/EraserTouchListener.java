/*
 * Turns touches into scale and translation changes on the view it is attached to, keeping
 * per-gesture state between calls. ACTION_DOWN starts a pan from the raw screen position. A second
 * finger switches to zoom, measured against the finger distance at that moment. Any finger lifting
 * ends both, so a pan does not resume after a zoom until the next gesture starts.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.view.MotionEvent;
import android.view.View;

/**
 * Zooms (two fingers) and pans (one finger) the view it is set on. The eraser view takes the
 * touches itself while erasing, so this acts only when no erasing mode is on.
 */
public class EraserTouchListener implements View.OnTouchListener {

    /**
     * Raw coordinates are relative to the screen, not to this view, so pan deltas stay correct
     * while the view itself moves.
     */
    private float lastRawX;
    private float lastRawY;
    private float startDistance;
    private float startScale;
    private boolean panning;
    private boolean zooming;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                panning = true;
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Event coordinates are in the view's own (unscaled) space: times the scale gives
                // the distance on screen.
                startDistance = spacing(event) * view.getScaleX();
                startScale = view.getScaleX();
                // A start distance of 10 px or less does not begin a zoom. This keeps a near-zero
                // divisor out of the scale formula in ACTION_MOVE.
                zooming = startDistance > 10f;
                panning = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() > 1) {
                    // The new scale is the ratio of the current on-screen finger distance to the
                    // starting one. For example, fingers 200 px apart at scale 1 that spread to
                    // 300 px on screen give a scale of 1 * 300 / 200 = 1.5.
                    float scale = startScale * spacing(event) * view.getScaleX() / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (panning) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends both modes, so the finger left down does nothing until a
                // new ACTION_DOWN.
                panning = false;
                zooming = false;
                break;
        }
        // Every event is consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    private static float spacing(MotionEvent event) {
        // Only pointers 0 and 1 count, so a third finger is ignored.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
