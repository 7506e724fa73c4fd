// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView library, not served by
// the registry): a loading spinner. show() makes it visible and turns it; hide() stops it and
// removes it from the layout.
package com.wang.avi;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AVLoadingIndicatorView extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ObjectAnimator spin = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // Always white, whatever the layout sets, unlike the library, which reads its
        // indicatorName and indicatorColor attributes.
        arcPaint.setColor(Color.WHITE);
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
    }

    public void show() {
        setVisibility(VISIBLE);
        spin.start();
    }

    public void hide() {
        spin.cancel();
        setVisibility(GONE);
    }

    /** A three-quarter ring, turned by the animator while shown. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        arcPaint.setStrokeWidth(stroke);
        canvas.drawArc(stroke, stroke, getWidth() - stroke, getHeight() - stroke, 0f, 270f, false, arcPaint);
    }
}
