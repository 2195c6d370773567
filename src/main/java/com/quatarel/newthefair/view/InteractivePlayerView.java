/*
 * Draws a countdown ring with three layers: a faint full circle, a white arc that starts at 12
 * o'clock and grows with elapsed seconds over the total, and two lines of text in the middle, the
 * prompt above and the remaining time as hh:mm:ss below. start posts mTick on the view's own
 * message queue every 1000 ms. Each tick advances progress by one and reposts itself until
 * progress reaches max, then clears the playing flag. Detaching from the window drops the pending
 * tick, so counting resumes only after another start.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * 倒计时圆环：max 为总秒数，progress 为已过去的秒数，start 后每秒前进一格，
 * 圆环中间显示提示文字和剩余时间
 */
public class InteractivePlayerView extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingRect = new RectF();
    private int mMax;
    private int mProgress;
    private String mTextContent = "";
    private boolean mPlaying;

    /**
     * Runs on the UI thread via postDelayed. With max 3 and progress 0 it ticks to 1, 2 and 3 and
     * then stops. If progress already equals or exceeds max, the first tick still adds one before
     * stopping.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            setProgress(mProgress + 1);
            if (mProgress < mMax) {
                postDelayed(this, 1000);
            } else {
                mPlaying = false;
            }
        }
    };

    public InteractivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * density);
        mRingPaint.setColor(0x55FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(4 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        mTimePaint.setColor(Color.WHITE);
        mTimePaint.setTextAlign(Paint.Align.CENTER);
        mTimePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                getResources().getDisplayMetrics()));
    }

    /**
     * 设置总秒数
     */
    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    /**
     * 设置已过去的秒数
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * 设置圆环中间的提示文字
     */
    public void setmTextContent(String textContent) {
        mTextContent = textContent;
        invalidate();
    }

    /**
     * 是否正在倒计时
     */
    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        mPlaying = true;
        // Dropping any pending tick first keeps a repeated start from running two 1-second chains,
        // which would count twice as fast.
        removeCallbacks(mTick);
        postDelayed(mTick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        mPlaying = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the path, so subtracting the full width keeps the ring inside
        // the bounds with half a stroke to spare.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mRingPaint.getStrokeWidth();
        mRingRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(mRingRect, mRingPaint);
        // The guard avoids dividing by zero before setMax is called. Progress is clamped so an
        // overshoot draws at most a full circle. For example, progress 30 of max 120 sweeps 90
        // degrees clockwise from -90.
        if (mMax > 0) {
            canvas.drawArc(mRingRect, -90, 360f * Math.min(mProgress, mMax) / mMax, false, mProgressPaint);
        }

        // Clamped at zero, so progress past max shows 00:00:00. For example, remain 3725 formats
        // as 01:02:05.
        int remain = Math.max(mMax - mProgress, 0);
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", remain / 3600, remain % 3600 / 60, remain % 60);
        // The prompt's baseline sits half its text size above centre and the time's baseline one
        // time-text size below it, so the two lines straddle the middle.
        canvas.drawText(mTextContent, cx, cy - mTextPaint.getTextSize() / 2, mTextPaint);
        canvas.drawText(time, cx, cy + mTimePaint.getTextSize(), mTimePaint);
    }
}
