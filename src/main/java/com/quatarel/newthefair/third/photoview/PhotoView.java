/*
 * Shows one image with pinch zoom, double-tap zoom and panning inside a pager. The drawn transform
 * is the base matrix, which fits the drawable centered in the view, followed by the user matrix
 * holding zoom and pan; updateDisplayRect combines them into the draw matrix. Every gesture edits
 * the user matrix and then calls applyMatrix, which clamps it so the image is centered on an axis
 * where it is smaller than the view and leaves no gap on an axis where it is larger. A new
 * drawable or a size change resets the user transform.
 */
package com.quatarel.newthefair.third.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 可缩放的图片：图片先居中完整显示，双指缩放、双击放大/还原，放大后可拖动；
 * 拖到左右边缘时把事件让给外层 ViewPager 翻页
 */
public class PhotoView extends ImageView {

    /**
     * Limits are relative to the fitted size, because getScale reads only the user matrix: 1 is
     * the fitted image, 3 is three times that.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** 图片居中完整显示的矩阵 */
    private final Matrix mBaseMatrix = new Matrix();
    /** 用户缩放、拖动的矩阵 */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * The image's on-screen bounds in view coordinates after clamping; onScroll's edge test reads
     * it.
     */
    private final RectF mDisplayRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Dividing by the current scale turns the absolute limit into the relative factor
                // postScale needs. Example: at scale 2.5 with factor 1.5, the target 3.75 is
                // clamped to 3, so the matrix is scaled by 3 / 2.5 = 1.2 about the focus point.
                float target = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Any zoom above the fitted size returns to 1; at the fitted size it zooms to 2
                // about the tapped point.
                float target = scale > 1f ? 1f : DOUBLE_TAP_SCALE;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped while a pinch is in progress so finger movement does not also
                // shift the focus-point scaling.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the old position minus the new one, hence negated.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // 图片已到左右边缘，把横向滑动交给 ViewPager
                boolean atLeftEdge = mDisplayRect.left >= -1 && distanceX < 0;
                boolean atRightEdge = mDisplayRect.right <= getWidth() + 1 && distanceX > 0;
                if ((atLeftEdge || atRightEdge) && Math.abs(distanceX) > Math.abs(distanceY)) {
                    // Only when horizontal movement dominates is the touch handed back, letting
                    // the parent pager intercept and turn the page.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });
    }

    /**
     * 加载网络图片，加载结束（成功或失败）后隐藏进度条
     * @param url      图片地址
     * @param progress 加载进度条
     */
    public void setImageUri(String url, final ProgressBar progress) {
        // Both callbacks return false so Glide carries on with its default handling of this view;
        // the progress bar is hidden either way.
        Glide.with(getContext())
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时也会调用，此时矩阵还没创建
        if (mSuppMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base fit depends on the view size, so it is recomputed and the zoom cleared whenever
        // the size changes.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The gesture is claimed on down so ancestors such as a pager do not intercept while
            // zooming or panning; onScroll hands it back at an edge.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Consuming every event keeps later moves and ups coming to both detectors.
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only the X scale is read; every postScale here scales both axes equally, so X stands for
        // both.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 重新计算居中显示的矩阵并清除用户的缩放、拖动
     */
    private void resetMatrix() {
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable drawable = getDrawable();
        // Until the drawable and the view both have positive sizes the base matrix stays identity;
        // applyMatrix still runs to push it.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * 限制拖动范围后应用矩阵：图片比控件小的方向居中，比控件大的方向不露出空白
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        updateDisplayRect(drawable);
        mSuppMatrix.postTranslate(boundDelta(mDisplayRect.left, mDisplayRect.right, getWidth()),
                boundDelta(mDisplayRect.top, mDisplayRect.bottom, getHeight()));
        // Recomputed after the clamp so mDisplayRect holds the clamped position that onScroll
        // tests.
        updateDisplayRect(drawable);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * 按当前矩阵计算图片显示的区域
     */
    private void updateDisplayRect(Drawable drawable) {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);
    }

    /**
     * Returns the shift for one axis. Example with viewSize 1000: an image from 100 to 700 fits,
     * so it moves by (1000 - 600) / 2 - 100 = 100 to span 200..800; one from 50 to 1550 has a left
     * gap, giving -50; one from -800 to 700 has a right gap, giving 300.
     */
    private static float boundDelta(float start, float end, int viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
