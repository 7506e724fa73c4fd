/*
 * Image view for one sticker that draws its own frame and two circular controls and handles its
 * touches itself. A press on the top-left circle removes the view from its parent, and a press on
 * the bottom-right circle starts a square resize. Any other press starts a drag, done through
 * translation. Every press shows the controls again; only setControlItemsHidden(true) hides them,
 * and hidden controls also stop responding to touch.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the editor's canvas. Dragging it moves it, the handle at its bottom right corner
 * resizes it and the control at its top left corner removes it. setControlItemsHidden(true) hides
 * the frame and both controls, so captures show the sticker alone.
 */
public class StickerView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of both control circles and of the view's padding, in pixels; at density 2 it is 24.
     */
    private final float controlRadius;
    /**
     * Smallest side a resize can reach: 48 dp, which is 96 px at density 2.
     */
    private final int minSize;
    /**
     * While true, onDraw draws only the image and presses on the control circles count as drags.
     */
    boolean controlsHidden = false;
    /**
     * Who placed the sticker (the editors pass a fixed id).
     */
    String ownerId;
    /**
     * 0 when no gesture is under way, otherwise MOVE or RESIZE as chosen on ACTION_DOWN.
     */
    private int touchMode;
    /**
     * Raw screen positions are kept because translating the view shifts its local coordinates
     * during a drag.
     */
    private float lastX, lastY;

    private static final int MOVE = 1;
    private static final int RESIZE = 2;

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        controlRadius = 12 * density;
        minSize = (int) (48 * density);
        // Padding equal to the radius keeps the image inside the frame, whose corners are the
        // circle centres.
        int padding = (int) controlRadius;
        setPadding(padding, padding, padding, padding);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        // set copies style, width and antialiasing from framePaint, so it must run after
        // framePaint is configured.
        dashPaint.set(framePaint);
        dashPaint.setColor(Color.DKGRAY);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 6 * density}, 0));
        controlPaint.setStrokeWidth(2 * density);
        // The view starts as a 120 dp square centred in its parent, which is 240 px at density 2.
        int size = (int) (120 * density);
        setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setControlItemsHidden(boolean hidden) {
        controlsHidden = hidden;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (controlsHidden) {
            return;
        }
        // d is half the radius and the half-length of each stroke: with r 24, the strokes run from
        // 12 to 36.
        float r = controlRadius, w = getWidth(), h = getHeight(), d = r / 2;
        canvas.drawRect(r, r, w - r, h - r, framePaint);
        // White and dark dashes, so the frame shows on light and dark pictures.
        canvas.drawRect(r, r, w - r, h - r, dashPaint);
        // Remove control: red with a white cross.
        controlPaint.setStyle(Paint.Style.FILL);
        controlPaint.setColor(Color.RED);
        canvas.drawCircle(r, r, r, controlPaint);
        controlPaint.setColor(Color.WHITE);
        canvas.drawLine(r - d, r - d, r + d, r + d, controlPaint);
        canvas.drawLine(r - d, r + d, r + d, r - d, controlPaint);
        // Resize handle: blue with a white diagonal arrow line.
        controlPaint.setColor(Color.BLUE);
        canvas.drawCircle(w - r, h - r, r, controlPaint);
        controlPaint.setColor(Color.WHITE);
        canvas.drawLine(w - r - d, h - r - d, w - r + d, h - r + d, controlPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action puts a second finger going down or up in the default branch, which
        // ends the current gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX(), y = event.getY();
                // Hit test against the top-left circle: with r 24, a press at (30, 30) is about
                // 8.5 px from its centre and removes the sticker.
                if (!controlsHidden && Math.hypot(x - controlRadius, y - controlRadius) <= controlRadius) {
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                // The bottom-right circle chooses RESIZE. Any other press, or any press while the
                // controls are hidden, chooses MOVE.
                touchMode = !controlsHidden && Math.hypot(x - (getWidth() - controlRadius),
                        y - (getHeight() - controlRadius)) <= controlRadius ? RESIZE : MOVE;
                // Any press, including one that starts a drag, turns the controls back on.
                setControlItemsHidden(false);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (touchMode == MOVE) {
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                } else if (touchMode == RESIZE) {
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    // Growth follows the larger of dx and dy, and both sides take the new value,
                    // so the sticker stays square. Example: width 240 with dx 10 and dy -4 gives
                    // 250. A drag up and left shrinks it, but never below minSize.
                    int size = Math.max(minSize, lp.width + (int) Math.max(dx, dy));
                    // The view is centred in the canvas, so half the growth is moved back to keep
                    // the top left corner in place.
                    setTranslationX(getTranslationX() + (size - lp.width) / 2f);
                    setTranslationY(getTranslationY() + (size - lp.height) / 2f);
                    // The translations above use the old lp.width, so the new size is written only
                    // afterwards; going from 240 to 250 adds 5 px to each translation.
                    lp.width = size;
                    lp.height = size;
                    setLayoutParams(lp);
                }
                return true;
            default:
                // Up, cancel and pointer events clear the mode, so move events that arrive after
                // them change nothing.
                touchMode = 0;
                return true;
        }
    }
}
