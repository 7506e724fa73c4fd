/*
 * A custom slider view that draws one gradient bar and, optionally, an alpha bar under it. Touches
 * are mapped to positions along those bars. The seed array feeds both the drawn gradient and the
 * blending in getColor. colorPosition and alpha hold the two thumbs' state. layoutBars recomputes
 * both bar rectangles from width, padding and thumb size whenever the seeds or the size change.
 * Every touch redraws the view and reports getColor() to the listener. onSizeChanged fires the
 * init callback once, when the view first gets a width.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider over a row of seed colours. The colour under the thumb (blended between the two nearest
 * seeds) is reported to the OnColorChangeListener as an ARGB int; with the alpha bar shown, a
 * second slider below sets that colour's opacity.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        /**
         * Receives the full ARGB colour, including the alpha slider's value.
         */
        void onColorChangeListener(int color);
    }

    public interface OnInitDoneListener {
        /**
         * Called once, after the view has first been given a non-zero width.
         */
        void done();
    }

    private int[] colorSeeds;
    /**
     * colorPosition runs from 0 to this value. getColor and onDraw divide by it, so zero would
     * turn the thumb position and colour into NaN arithmetic.
     */
    private int maxPosition = 100;
    private int colorPosition = 0;
    /**
     * 255 is opaque; the alpha slider runs from opaque at its left to clear at its right.
     */
    private int alpha = 255;
    private boolean showAlphaBar = false;
    /**
     * In pixels. It is both the thumb's diameter and the height of each bar row. The bars are
     * inset by half of it at each end, so the thumb circle fits at both extremes.
     */
    private float thumbHeight;
    private final float barHeight;
    private final float gap;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF colorBar = new RectF();
    private final RectF alphaBar = new RectF();
    private boolean initDone = false;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture, so a drag that crosses between
     * the bars keeps moving the same thumb.
     */
    private boolean movingAlpha;
    private OnColorChangeListener onColorChangeListener;
    private OnInitDoneListener onInitDoneListener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the dp sizes to pixels. For example, at density 2 the bar is 16 px thick, the
        // gap 24 px and the thumb 40 px.
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = 8 * density;
        gap = 12 * density;
        thumbHeight = 20 * density;
        thumbPaint.setStyle(Paint.Style.FILL);
        // Seeds are loaded in the constructor, so getColor and onDraw always have an array. The
        // drawn gradient needs at least two entries.
        setColorSeeds(R.array.text_colors);
    }

    /**
     * Reads the seeds from a typed array of colour values.
     */
    public void setColorSeeds(int arrayRes) {
        TypedArray ta = getResources().obtainTypedArray(arrayRes);
        colorSeeds = new int[ta.length()];
        for (int i = 0; i < colorSeeds.length; i++) {
            // Entries with no value read as black.
            colorSeeds[i] = ta.getColor(i, Color.BLACK);
        }
        // The TypedArray goes back to the system here and must not be read afterwards.
        ta.recycle();
        layoutBars();
        invalidate();
    }

    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        // requestLayout is needed because onMeasure's height depends on how many bars are shown.
        requestLayout();
        invalidate();
    }

    public void setMaxPosition(int max) {
        maxPosition = max;
        // The position is clamped, not rescaled. For example, position 80 of 100 with a new max of
        // 50 becomes 50 of 50, moving the thumb from 80% to the end.
        colorPosition = Math.min(colorPosition, max);
        invalidate();
    }

    /**
     * Thumb height in dp.
     */
    public void setThumbHeight(float dp) {
        // requestLayout because the measured height is a multiple of the thumb height.
        thumbHeight = dp * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    /**
     * The listener hears once the bar has its size; if it already has, at once.
     */
    public void setOnInitDoneListener(OnInitDoneListener listener) {
        onInitDoneListener = listener;
        if (initDone) {
            // When the size is already known, done runs inside this call, before the setter
            // returns.
            listener.done();
        }
    }

    /**
     * The ARGB colour under the thumb.
     */
    public int getColor() {
        // The position is mapped onto the seed indices and blended between the two neighbours. For
        // example, with 5 seeds and position 60 of 100: p = 0.6 * 4 = 2.4, i = 2, j = 3 and f =
        // 0.4, so the result is 40% of the way from seed 2 to seed 3. At position 100, i and j
        // both clamp to 4 and f is 0, giving the last seed.
        float p = colorPosition / (float) maxPosition * (colorSeeds.length - 1);
        int i = Math.min((int) p, colorSeeds.length - 1);
        int j = Math.min(i + 1, colorSeeds.length - 1);
        float f = p - i;
        int a = colorSeeds[i], b = colorSeeds[j];
        // Each RGB channel is blended linearly, and the seeds' own alpha is replaced by the alpha
        // slider's value.
        return Color.argb(alpha,
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int bars = showAlphaBar ? 2 : 1;
        // For example, with the alpha bar at density 2 this is 2 * 40 + 24 = 104 px plus padding.
        // resolveSize lets an exact or at-most height from the parent override it.
        int h = (int) Math.ceil(bars * thumbHeight + (bars - 1) * gap + getPaddingTop() + getPaddingBottom());
        // The width takes whatever the parent offers, through getDefaultSize.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutBars();
        // The w > 0 check keeps a zero-width pass from counting as ready. initDone makes the
        // callback fire only once.
        if (!initDone && w > 0) {
            initDone = true;
            if (onInitDoneListener != null) {
                onInitDoneListener.done();
            }
        }
    }

    private void layoutBars() {
        float r = thumbHeight / 2;
        // Both bars are inset by the thumb radius, so a thumb centred on either end stays inside
        // the padding.
        float left = getPaddingLeft() + r, right = getWidth() - getPaddingRight() - r;
        float cy = getPaddingTop() + r;
        colorBar.set(left, cy - barHeight / 2, right, cy + barHeight / 2);
        // The alpha row sits one thumb height plus the gap below the colour row, matching the
        // height reserved in onMeasure. It is laid out even while hidden.
        cy += thumbHeight + gap;
        alphaBar.set(left, cy - barHeight / 2, right, cy + barHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbHeight / 2;
        // A new gradient is built on every draw, so changed bounds or seeds show at once. A null
        // position array spreads the seeds evenly.
        barPaint.setShader(new LinearGradient(colorBar.left, 0, colorBar.right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(colorBar, barHeight / 2, barHeight / 2, barPaint);
        int color = getColor();
        // For example, on a 300 px bar at position 25 of 100, the thumb sits 75 px from the bar's
        // left end.
        float x = colorBar.left + colorBar.width() * colorPosition / maxPosition;
        // OR-ing in full alpha keeps the colour thumb opaque whatever the alpha slider says.
        drawThumb(canvas, x, colorBar.centerY(), r, color | 0xFF000000);
        if (showAlphaBar) {
            // A grey backing shows through the clear end of the alpha bar.
            barPaint.setShader(null);
            barPaint.setColor(Color.LTGRAY);
            canvas.drawRoundRect(alphaBar, barHeight / 2, barHeight / 2, barPaint);
            barPaint.setShader(new LinearGradient(alphaBar.left, 0, alphaBar.right, 0,
                    color | 0xFF000000, color & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(alphaBar, barHeight / 2, barHeight / 2, barPaint);
            // alpha 255 maps to the left end and 0 to the right. For example, alpha 128 puts the
            // thumb at 127/255, just under half the bar.
            x = alphaBar.left + alphaBar.width() * (255 - alpha) / 255f;
            // This thumb is drawn in the translucent colour itself, so it shows the chosen
            // opacity.
            drawThumb(canvas, x, alphaBar.centerY(), r, color);
        }
    }

    /**
     * Three concentric circles: a dark grey ring, a white ring, then the colour filling the inner
     * 60% of the radius.
     */
    private void drawThumb(Canvas canvas, float x, float y, float r, int color) {
        thumbPaint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, y, r, thumbPaint);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, r * 0.8f, thumbPaint);
        thumbPaint.setColor(color);
        canvas.drawCircle(x, y, r * 0.6f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The touch belongs to the alpha bar when it starts below the gap between the bars.
                movingAlpha = showAlphaBar && event.getY() > colorBar.bottom + gap / 2;
                // Keeps a scrolling parent from taking over a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Falls through: the touch point places the thumb at once.
            case MotionEvent.ACTION_MOVE:
                RectF bar = movingAlpha ? alphaBar : colorBar;
                // The fraction is clamped to 0..1, so a drag past either end pins the thumb there.
                float f = Math.max(0, Math.min(1, (event.getX() - bar.left) / bar.width()));
                if (movingAlpha) {
                    // For example, f = 0.25 gives alpha 255 - 64 = 191.
                    alpha = 255 - Math.round(f * 255);
                } else {
                    // For example, f = 0.5 with maxPosition 100 gives position 50.
                    colorPosition = Math.round(f * maxPosition);
                }
                invalidate();
                if (onColorChangeListener != null) {
                    onColorChangeListener.onColorChangeListener(getColor());
                }
                return true;
            default:
                // Every event is consumed, so the whole gesture stays with this view.
                return true;
        }
    }
}
