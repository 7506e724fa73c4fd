/*
 * An ImageView that keeps the photo it is given and erases an editable ARGB_8888 copy of it. The
 * view is sized to that copy and draws only the copy plus a cursor. In the erasing modes a touch
 * changes the copy at once through a CLEAR paint. Each touch is also recorded as an action with
 * its radius or threshold. undo rebuilds the copy from the photo by replaying the actions before
 * the cut point, and redo replays the next one. setImageBitmap must come before any touch, undo or
 * getFinalBitmap, since it creates the copy and its canvas.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the photo at its own size and erases it. Mode 0 leaves touches to the parent (zoom and
 * pan), 1 erases by hand a circle of radius px, offset px above the finger, 2 erases on a tap the
 * connected region whose colours lie within threshold of the pixel under the cursor, 5 only draws
 * (preview). Each stroke or tap is one action that undo and redo step through.
 */
public class EraserView extends ImageView {

    /** The erased photo, as last handed out by getFinalBitmap. */
    public Bitmap resultBitmap;
    /**
     * Never drawn on here. undo repaints the copy from it.
     */
    private Bitmap originalBitmap;
    /**
     * The working copy that touches, undo and redo change. erasedCanvas draws onto it.
     */
    private Bitmap erasedBitmap;
    private Canvas erasedCanvas;
    private int mode;
    private boolean showMask;
    // The starting values match the sliders' starting positions (radius 18 + 10, offset 500 - 300,
    // threshold 20 + 10).
    private int radius = 28;
    private int offset = 200;
    private int threshold = 30;
    /** Actions done, in order: a float[] of stroke points (x, y, x, y ...) or an int[] tap (x, y),
     * each with its radius or threshold in actionValues. */
    private final ArrayList<Object> actions = new ArrayList<>();
    private final ArrayList<Integer> actionValues = new ArrayList<>();
    /** How many of actions are applied; redo applies the ones after it. */
    private int applied;
    /**
     * Points of the stroke in progress, two floats per point. The array grows by doubling, and
     * strokeLength counts the floats in use.
     */
    private float[] stroke;
    private int strokeLength;
    /**
     * -1 until the first touch, which keeps the cursor hidden in onDraw.
     */
    private float cursorX = -1, cursorY = -1;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraserView(Context context) {
        super(context);
        // CLEAR turns covered pixels transparent instead of painting a colour. Round caps make the
        // segments of a stroke join into one brush of width 2 * radius.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(3);
        cursorPaint.setColor(Color.RED);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        // A mutable ARGB_8888 copy can take a Canvas and hold transparency. Edits go to the copy,
        // and the given bitmap is only read.
        erasedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        erasedCanvas = new Canvas(erasedBitmap);
        // The history is reset because recorded actions refer to the old image's pixels.
        actions.clear();
        actionValues.clear();
        applied = 0;
        // requestLayout because onMeasure takes its size from the bitmap.
        requestLayout();
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShowMask(boolean show) {
        showMask = show;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public Bitmap getFinalBitmap() {
        // resultBitmap is replaced on every call and holds the copy as it stands at that moment.
        resultBitmap = Bitmap.createBitmap(erasedBitmap);
        return resultBitmap;
    }

    public void undo() {
        if (applied == 0) return;
        applied--;
        // Clearing first makes the copy equal the photo exactly, even where the photo has
        // translucent pixels that would otherwise blend over what remains.
        erasedCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        erasedCanvas.drawBitmap(originalBitmap, 0, 0, null);
        // The copy is rebuilt from scratch. For example, with 5 applied actions, undo sets applied
        // to 4 and replays actions 0 to 3.
        for (int i = 0; i < applied; i++) apply(i);
        invalidate();
    }

    public void redo() {
        // For example, with 5 actions and 3 applied, redo applies action 3 and sets applied to 4.
        if (applied == actions.size()) return;
        apply(applied++);
        invalidate();
    }

    private void addAction(Object action, int size) {
        // A new action discards the undone ones. For example, with 5 actions and 3 applied,
        // indexes 4 and 3 are removed, the new action lands at index 3, and applied becomes 4.
        while (actions.size() > applied) {
            actions.remove(actions.size() - 1);
            actionValues.remove(actionValues.size() - 1);
        }
        actions.add(action);
        actionValues.add(size);
        // This only records the action. A stroke has already been drawn live, and a tap is applied
        // by its caller afterwards.
        applied++;
    }

    private void apply(int index) {
        Object action = actions.get(index);
        if (action instanceof int[]) {
            int[] tap = (int[]) action;
            // Uses the threshold stored with the tap, not the current one, so a replay gives the
            // same result.
            fillErase(tap[0], tap[1], actionValues.get(index));
        } else {
            float[] points = (float[]) action;
            // Same drawing as the live stroke in onTouchEvent: a circle at the first point, then
            // round-capped lines between points. A replay therefore matches what was erased.
            erasePaint.setStrokeWidth(2 * actionValues.get(index));
            erasedCanvas.drawCircle(points[0], points[1], actionValues.get(index), erasePaint);
            for (int i = 2; i + 1 < points.length; i += 2) {
                erasedCanvas.drawLine(points[i - 2], points[i - 1], points[i], points[i + 1], erasePaint);
            }
        }
    }

    /** Erases the 4-connected region around (x, y) whose colours are within limit of its colour. */
    private void fillErase(int x, int y, int limit) {
        int width = erasedBitmap.getWidth();
        int height = erasedBitmap.getHeight();
        // A tap outside the bitmap changes nothing but is still recorded.
        if (x < 0 || y < 0 || x >= width || y >= height) return;
        int[] pixels = new int[width * height];
        erasedBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[y * width + x];
        // A tap on an already clear pixel changes nothing.
        if (Color.alpha(seed) == 0) return;
        // Each pixel is cleared when pushed and only non-clear pixels are pushed, so nothing is
        // pushed twice and width * height entries always suffice.
        int[] stack = new int[width * height];
        int top = 0;
        stack[top++] = y * width + x;
        pixels[y * width + x] = 0;
        while (top > 0) {
            int p = stack[--top];
            int px = p % width;
            // Left and right neighbours become -1 at row edges, so p - 1 cannot wrap to the end of
            // the previous row. Up and down neighbours out of range are rejected by the bounds
            // check below.
            int[] next = {px > 0 ? p - 1 : -1, px < width - 1 ? p + 1 : -1, p - width, p + width};
            for (int n : next) {
                // Neighbours are compared with the seed colour, not with each other, so the region
                // cannot drift gradually. For example, a seed red of 100 with limit 30 accepts red
                // from 70 to 130, with the same rule for green and blue.
                if (n >= 0 && n < pixels.length && Color.alpha(pixels[n]) != 0 && close(pixels[n], seed, limit)) {
                    pixels[n] = 0;
                    stack[top++] = n;
                }
            }
        }
        erasedBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Alpha is ignored. Each RGB channel must differ by at most limit.
     */
    private static boolean close(int a, int b, int limit) {
        return Math.abs(Color.red(a) - Color.red(b)) <= limit
                && Math.abs(Color.green(a) - Color.green(b)) <= limit
                && Math.abs(Color.blue(a) - Color.blue(b)) <= limit;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In the other modes the event is not consumed and passes on to other handlers.
        if (mode != 1 && mode != 2) return false;
        cursorX = event.getX();
        cursorY = event.getY();
        float x = cursorX;
        // The erase point is offset px above the finger so the finger does not hide it. For
        // example, a touch at y 600 with offset 200 erases at y 400. Touch coordinates match
        // bitmap pixels because the view is sized to the bitmap and draws it at 0, 0.
        float y = cursorY - offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == 1) {
                    // Room for 32 points to start.
                    stroke = new float[64];
                    strokeLength = 0;
                    addPoint(x, y);
                    erasePaint.setStrokeWidth(2 * radius);
                    erasedCanvas.drawCircle(x, y, radius, erasePaint);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1 && stroke != null) {
                    // Joins the previous point to the new one with the brush set on ACTION_DOWN.
                    erasedCanvas.drawLine(stroke[strokeLength - 2], stroke[strokeLength - 1], x, y, erasePaint);
                    addPoint(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == 1 && stroke != null) {
                    // A trimmed copy, so the stored action holds only real points.
                    float[] points = new float[strokeLength];
                    System.arraycopy(stroke, 0, points, 0, strokeLength);
                    addAction(points, radius);
                    stroke = null;
                } else if (mode == 2 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    addAction(new int[]{(int) x, (int) y}, threshold);
                    apply(applied - 1);
                }
                break;
        }
        invalidate();
        return true;
    }

    private void addPoint(float x, float y) {
        // Doubling: 64 floats become 128 when the 33rd point arrives.
        if (strokeLength + 2 > stroke.length) {
            float[] bigger = new float[stroke.length * 2];
            System.arraycopy(stroke, 0, bigger, 0, strokeLength);
            stroke = bigger;
        }
        stroke[strokeLength++] = x;
        stroke[strokeLength++] = y;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (erasedBitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Always the bitmap's own size, whatever the parent's specs. Zoom and pan come from
            // scale and translation, not from layout.
            setMeasuredDimension(erasedBitmap.getWidth(), erasedBitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (erasedBitmap == null) return;
        canvas.drawBitmap(erasedBitmap, 0, 0, null);
        // The cursor shows only with showMask on, in an erasing mode, and after the first touch.
        if (showMask && (mode == 1 || mode == 2) && cursorX >= 0) {
            // The circle marks what the finger erases, the dot marks the finger itself.
            canvas.drawCircle(cursorX, cursorY - offset, mode == 1 ? radius : 8, cursorPaint);
            canvas.drawCircle(cursorX, cursorY, 4, cursorPaint);
        }
    }
}
