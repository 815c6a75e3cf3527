/*
 * Draws a 270-degree stroked arc inside the padding. Each draw advances the arc's start angle by
 * the time elapsed since the previous draw, and then schedules another frame while the view is
 * shown, so the arc keeps turning with no separate animator.
 */
package com.ex.android.widget.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning progress wheel: a three-quarter arc that turns once a second while the view is shown.
 */
public class WheelProgress extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBarRect = new RectF();
    private float mBarAngle;
    private long mLastDrawTime;

    public WheelProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mBarPaint.setColor(Color.GRAY);
    }

    public void setBarColor(int color) {
        mBarPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the rectangle by half the stroke width so the stroke is not clipped at the view's
        // edges.
        float half = mBarPaint.getStrokeWidth() / 2;
        mBarRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        long now = SystemClock.uptimeMillis();
        if (mLastDrawTime != 0) {
            // 0.36 degrees per millisecond gives one turn per 1000 ms; for example, 16 ms between
            // frames adds 5.76 degrees. The first draw has no earlier time and leaves the angle
            // unchanged.
            mBarAngle = (mBarAngle + (now - mLastDrawTime) * 0.36f) % 360;
        }
        mLastDrawTime = now;
        canvas.drawArc(mBarRect, mBarAngle, 270, false, mBarPaint);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
