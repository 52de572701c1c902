/*
 * A horizontal bar with a moving percentage label. A pink line runs from the left edge to the
 * label, then comes the "N%" text, then a grey line to the right edge. The label travels with the
 * progress, so the two lines share the content width minus the label and a gap on each side of it.
 * Height comes from the text's font metrics plus padding, and width is whatever the parent offers.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.smart.core.tools.DisplayUtil;

/**
 * 带百分比数字的水平进度条：已完成部分、数字、未完成部分
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private int progress = 0;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int barHeight;
    private final int textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = DisplayUtil.dp2px(context, 2);
        textOffset = DisplayUtil.dp2px(context, 4);
        mReachedPaint.setColor(Color.parseColor("#FF3D7F"));
        mUnreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        mTextPaint.setColor(Color.parseColor("#FF3D7F"));
        mTextPaint.setTextSize(DisplayUtil.dp2px(context, 12));
    }

    /**
     * progress 限定在 0..100
     */
    public void setProgress(int progress) {
        // Clamped, so 150 shows 100% and -5 shows 0%.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ascent is negative, so descent minus ascent is the full font height.
        int height = (int) (mTextPaint.descent() - mTextPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps this height unless the parent demands an exact or smaller one.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Take a content width of 0..300, a label 30 wide, an offset of 4 and progress 50. Then
        // textStart = (300-30-8)*50/100 = 131, the text is drawn at 135, and the grey line starts
        // at 169. At 100, textStart is 262 and the grey start is exactly 300.
        float textStart = left + (right - left - textWidth - textOffset * 2) * progress / MAX;
        // At 0%, textStart equals left, so the pink line is skipped.
        if (textStart > left) {
            canvas.drawRect(left, centerY - barHeight / 2f, textStart, centerY + barHeight / 2f, mReachedPaint);
        }
        // Subtracting half of descent plus ascent centres the glyphs vertically on centerY.
        canvas.drawText(text, textStart + textOffset, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + textOffset * 2;
        // At 100%, the grey start equals right, so no grey line is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2f, right, centerY + barHeight / 2f, mUnreachedPaint);
        }
    }
}
