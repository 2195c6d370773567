/*
 * Draws a single line with the percentage text riding at the end of the filled part. setProgress
 * stores the value and triggers a redraw; onDraw lays out, left to right within the padding, the
 * reached line, the text and the unreached line, and onMeasure sizes the height to the text.
 */
package com.quatarel.newthefair.third.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带百分比数字的进度条：已完成部分、百分比文字、未完成部分依次画在一条线上，进度范围 0~100
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 文字两侧的空隙 */
    private final float mTextOffset;
    /**
     * Stored exactly as given; onDraw assumes 0 to 100.
     */
    private int mProgress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(Color.rgb(66, 145, 241));
        mReachedPaint.setStrokeWidth(2 * density);
        mUnreachedPaint.setColor(Color.rgb(204, 204, 204));
        mUnreachedPaint.setStrokeWidth(1 * density);
        mTextPaint.setColor(Color.rgb(66, 145, 241));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        mTextOffset = 3 * density;
    }

    /**
     * 设置进度
     * @param progress 0~100
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textHeight = (int) (mTextPaint.descent() - mTextPaint.ascent());
        // resolveSize keeps text height plus padding unless the parent's spec fixes or caps it.
        int height = resolveSize(textHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float centerY = getHeight() / 2f;
        float start = getPaddingLeft();
        float end = getWidth() - getPaddingRight();
        // The track excludes the text and its two gaps, so at 100 the text ends at the right
        // padding. Example: width 300 px, no padding, text 30 px, gap 6 px; at 50 the reached line
        // ends at (300 - 30 - 12) * 50 / 100 = 129.
        float reachedEnd = start + (end - start - textWidth - mTextOffset * 2) * mProgress / MAX;

        if (mProgress > 0) {
            canvas.drawLine(start, centerY, reachedEnd, centerY, mReachedPaint);
        }
        float textStart = mProgress > 0 ? reachedEnd + mTextOffset : start;
        // ascent is negative, so subtracting half of descent plus ascent centers the glyphs
        // vertically on centerY.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // At 100 unreachedStart equals end, so no unreached line is drawn.
        if (unreachedStart < end) {
            canvas.drawLine(unreachedStart, centerY, end, centerY, mUnreachedPaint);
        }
    }
}
