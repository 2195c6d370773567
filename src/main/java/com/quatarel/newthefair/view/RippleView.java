/*
 * RelativeLayout that draws a fading grey circle over its children. The circle grows from the
 * touch-down point to the length of the view's diagonal over 400 ms, then is cleared and an
 * optional listener is told. onSizeChanged first puts the point at the centre, so a click without
 * a touch-down, such as performClick from code, ripples from the middle. Click listeners run when
 * the ripple starts and the completion listener when it ends.
 */
package com.quatarel.newthefair.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点击时从按下的位置扩散一圈水波纹，波纹结束后回调 OnRippleCompleteListener
 */
public class RippleView extends RelativeLayout {

    /**
     * Peak alpha out of 255 at the start of the ripple; it falls linearly to 0 by the end.
     */
    private static final int RIPPLE_ALPHA = 90;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mX;
    private float mY;
    private float mRadius;
    private OnRippleCompleteListener mOnRippleCompleteListener;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mAnimator.setDuration(400);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // The diagonal is the farthest any point of the view can be from the touch point,
                // so by the end the circle covers the whole view. For example, in a 300x400 view
                // the radius reaches 500.
                mRadius = fraction * (float) Math.hypot(getWidth(), getHeight());
                // At fraction 0.5 the alpha is 45, and at fraction 1 it is 0.
                mPaint.setAlpha((int) (RIPPLE_ALPHA * (1 - fraction)));
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0 makes dispatchDraw skip the circle after the ripple.
                mRadius = 0;
                invalidate();
                if (mOnRippleCompleteListener != null) {
                    mOnRippleCompleteListener.onComplete(RippleView.this);
                }
            }
        });
        // Clickable, so touches go through the normal click handling and performClick runs even
        // without an OnClickListener.
        setClickable(true);
    }

    /**
     * 设置波纹结束的监听
     * @param listener 监听
     */
    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mOnRippleCompleteListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mX = w / 2f;
        mY = h / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 点击时开始波纹，波纹进行中的重复点击不再触发
     */
    @Override
    public boolean performClick() {
        // A click during a running ripple does not restart it but still reaches super, so click
        // listeners fire for it.
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
        return super.performClick();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the ripple appears on top of them.
        super.dispatchDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }

    /**
     * 波纹结束监听
     */
    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
