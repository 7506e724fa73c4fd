/*
 * Draws a text of one or more lines on the canvas FrameLayout and lets the user drag it. onMeasure
 * sizes the view from the widest line and the line count, plus margins based on controlRadius.
 * onDraw places the lines, the frame and the remove circle inside those same margins. The setters
 * update textPaint and then request layout, a redraw or both. onTouchEvent removes the view when
 * the remove circle is touched, moves the view by translation once a drag passes the touch slop,
 * and on a plain tap shows the controls and fires the click listener.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A text placed on the editor's canvas. Dragging moves it; while its controls show, it has a
 * dashed frame and a remove control at its top right corner. setControlItemsHidden(true) hides
 * both, so captures show the text alone.
 */
public class TextItemView extends View {
    private final FrameLayout parent;
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint removePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the remove circle in pixels. It also sets the margins: controlRadius above and
     * below the text, and twice that on the left and on the right.
     */
    private final float controlRadius;
    /**
     * Distance in pixels a finger must travel before a touch counts as a drag rather than a tap.
     */
    private final float touchSlop;
    String text = "";
    /**
     * Text size in sp, as EditText.setTextSize takes it.
     */
    private float textSizeSp = 30f;
    boolean controlsHidden = false;
    /**
     * Raw screen coordinates of the last handled touch point. Raw values are used because
     * translating the view shifts its own local coordinates under the finger.
     */
    private float lastX, lastY;
    /**
     * Set once a gesture passes touchSlop. It stays true for the rest of the gesture, so small
     * later moves are still followed and ACTION_UP does not count the gesture as a tap.
     */
    private boolean moved;

    /**
     * The dialog's buttons are not kept: the item outlives the dialog that created it. parent is
     * the canvas the item sits on and is removed from.
     */
    public TextItemView(Context context, FrameLayout parent, Button colorButton, Button fontButton, Button swatchButton) {
        super(context);
        this.parent = parent;
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 2 the radius is 24 px and the frame stroke is 4 px.
        controlRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        // Copies style and stroke width from framePaint, so only the colour and the dashes differ.
        dashPaint.set(framePaint);
        dashPaint.setColor(Color.DKGRAY);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 6 * density}, 0));
        // Only the width is fixed here. Style and colour are set on each draw, because this one
        // paint fills the red disc and draws the white cross.
        removePaint.setStrokeWidth(2 * density);
        applyTextSize();
        // WRAP_CONTENT with CENTER gravity places a new item in the middle of the FrameLayout, at
        // the size onMeasure returns.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        textPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    /**
     * Enlarges the text by the given percent.
     */
    public void increaseTextSize(int percent) {
        // Example: 30 sp raised by 10 percent becomes 30 * 110 / 100 = 33 sp. A negative percent
        // shrinks the text, and -100 makes it 0.
        textSizeSp = textSizeSp * (100 + percent) / 100f;
        applyTextSize();
        requestLayout();
        invalidate();
    }

    /**
     * The text size in sp.
     */
    public float getTextSizeSp() {
        return textSizeSp;
    }

    public void setControlItemsHidden(boolean hidden) {
        controlsHidden = hidden;
        invalidate();
    }

    private void applyTextSize() {
        // scaledDensity converts sp to pixels and follows the user's font size setting; at
        // scaledDensity 3, 30 sp becomes 90 px.
        textPaint.setTextSize(textSizeSp * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The -1 limit keeps trailing empty strings, so "a\n" counts as two lines and gets room
        // for an empty last line. onDraw splits the same way, so the measured and drawn line
        // counts agree.
        String[] lines = text.split("\n", -1);
        float textWidth = 0;
        for (String line : lines) {
            textWidth = Math.max(textWidth, textPaint.measureText(line));
        }
        // The frame sits half a control inside the view, so the remove control fits at its corner.
        int w = (int) Math.ceil(textWidth + 4 * controlRadius);
        // Example: two lines with a font spacing of 40 px and controlRadius 24 px give a height of
        // 2 * 40 + 48 = 128 px.
        int h = (int) Math.ceil(lines.length * textPaint.getFontSpacing() + 2 * controlRadius);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting it puts the first baseline one ascent below the top
        // margin and keeps the tallest glyphs inside the frame.
        float y = controlRadius - fm.ascent;
        for (String line : text.split("\n", -1)) {
            // Text starts at 2 * controlRadius, matching the left half of the extra width
            // onMeasure added.
            canvas.drawText(line, 2 * controlRadius, y, textPaint);
            y += textPaint.getFontSpacing();
        }
        if (!controlsHidden) {
            float r = controlRadius;
            canvas.drawRect(r, r, getWidth() - r, getHeight() - r, framePaint);
            // White and dark dashes, so the frame shows on light and dark pictures.
            canvas.drawRect(r, r, getWidth() - r, getHeight() - r, dashPaint);
            // The remove circle is centred on the frame's top right corner, so part of it lies
            // outside the frame.
            float cx = getWidth() - r, cy = r;
            // Style and colour are reset on every draw because the last colour set is white, left
            // over from the cross.
            removePaint.setStyle(Paint.Style.FILL);
            removePaint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, r, removePaint);
            removePaint.setColor(Color.WHITE);
            float d = r / 2;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, removePaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, removePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test uses view-local coordinates and the same centre as onDraw. While
                // the controls are hidden, a touch there starts a drag instead of removing the
                // item.
                if (!controlsHidden && Math.hypot(event.getX() - (getWidth() - controlRadius),
                        event.getY() - controlRadius) <= controlRadius) {
                    parent.removeView(this);
                    return true;
                }
                // Returning true on ACTION_DOWN claims the gesture, so the MOVE and UP events come
                // here.
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                // Until the drag passes touchSlop, lastX and lastY stay at the down point, so the
                // first step applied covers the whole distance from it.
                if (moved || Math.hypot(dx, dy) > touchSlop) {
                    moved = true;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                    // The reference point moves after each applied step, so the next translation
                    // adds only the new movement.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap without a drag selects the item (its click listener shows its controls).
                if (!moved) {
                    setControlItemsHidden(false);
                    performClick();
                }
                return true;
            default:
                // Other actions, such as cancel, are consumed with no effect; a cancelled drag
                // keeps the translation it had reached.
                return true;
        }
    }
}
