/*
 * Draws a 270-degree arc in the primary colour, sized to the largest square that fits inside the
 * padding and centred in it. While spinning, each onDraw moves the start angle on by 8 degrees and
 * schedules the next frame, so the draw loop itself is the animation. stopSpinning ends the loop
 * because the next onDraw returns before drawing or rescheduling.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.smart.maerkang.R;

/**
 * Loading indicator: an arc that turns around the centre while spinning.
 */
public class CircleProgressView extends View {

    /*
     * 每帧转过的角度和弧长
     */
    private static final float STEP_DEGREES = 8f;
    /**
     * 270 of 360 degrees leaves a quarter-circle gap that makes the rotation visible.
     */
    private static final float SWEEP_DEGREES = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mStartAngle = 0f;
    private boolean isSpinning = false;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 4dp converted to pixels; at density 2 the stroke is 8px wide.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * 开始旋转
     */
    public void spin() {
        isSpinning = true;
        // Triggers the first onDraw, which then keeps scheduling itself.
        invalidate();
    }

    /**
     * 停止旋转
     */
    public void stopSpinning() {
        isSpinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isSpinning) {
            return;
        }
        // Half the stroke is drawn outside the path, so the rectangle is pulled in by half the
        // width. With a 100x60 view, no padding and an 8px stroke: size 60, left 20, top 0,
        // rectangle (24, 4, 76, 56).
        float inset = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(mBounds, mStartAngle, SWEEP_DEGREES, false, mPaint);
        // The modulo keeps the angle between 0 and 352, so one full turn takes 45 frames.
        mStartAngle = (mStartAngle + STEP_DEGREES) % 360;
        // Asks for the next frame at the next display refresh rather than at once.
        postInvalidateOnAnimation();
    }
}
