/*
 * Spinner overlay that starts hidden. After start it redraws a grey 270-degree arc whose start
 * angle the animator sweeps from 0 to 360 each second, repeating without end. stop cancels the
 * animator and hides the view. destroyView also removes the update listener; after that, a later
 * start shows the view but the arc no longer turns.
 */
package com.quatarel.newthefair.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 请求时的等待动画：start 后显示一个转动的圆弧，stop 后隐藏
 */
public class LoadingAnimator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 360f);
    private float mDegrees;

    public LoadingAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * density);
        mPaint.setColor(Color.GRAY);

        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the current angle, and invalidate schedules onDraw, which uses
                // it as the arc's start angle.
                mDegrees = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // 等待时拦截点击，避免重复提交
        setClickable(true);
        // GONE rather than INVISIBLE, so the view takes no layout space until start.
        setVisibility(View.GONE);
    }

    /**
     * 显示并开始转动
     */
    public void start() {
        setVisibility(View.VISIBLE);
        mAnimator.start();
    }

    /**
     * 停止转动并隐藏
     */
    public void stop() {
        mAnimator.cancel();
        setVisibility(View.GONE);
    }

    /**
     * 界面销毁时调用，停止并释放动画
     */
    public void destroyView() {
        stop();
        mAnimator.removeAllUpdateListeners();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        // The radius is capped at 20 dp but shrinks to fit smaller views, less one stroke width so
        // the centred stroke stays inside. For example, at density 2 in a 30x30 px view it is
        // min(40, 15 - 6) = 9 px.
        float radius = Math.min(20 * getResources().getDisplayMetrics().density,
                Math.min(getWidth(), getHeight()) / 2f - stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mArcRect, mDegrees, 270, false, mPaint);
    }
}
