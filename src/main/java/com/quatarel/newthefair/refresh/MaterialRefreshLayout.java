/*
 * Works as a small state machine with two busy flags, refreshing and loading more; while either
 * flag is set, every gesture passes straight to the content. Interception decides who handles a
 * drag. A downward drag at the top is taken over and translated in onTouchEvent. An upward drag at
 * the bottom starts loading more right away, without taking the events. The listener must be set
 * before any gesture reaches these triggers, because they call it without a null check.
 */
package com.quatarel.newthefair.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新 / 上拉加载更多布局：第一个子控件是可滚动的内容。
 * 内容在顶部时下拉超过头部高度松手触发 onRefresh，内容到底后继续上拉触发 onRefreshLoadMore，
 * 调用 finishRefresh / finishRefreshLoadMore 结束对应状态并回调 onfinish
 */
public class MaterialRefreshLayout extends FrameLayout {

    private final int mTouchSlop;
    /** 下拉超过该距离松手即刷新，刷新时内容停在这个位置 */
    private final int mHeaderHeight;
    private final ProgressBar mHeaderView;
    private final ProgressBar mFooterView;
    private View mChildView;
    private MaterialRefreshListener mRefreshListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mTouchStartY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is 56dp in pixels; at density 2.75 it comes to 154.
        mHeaderHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mHeaderView = new ProgressBar(context);
        mHeaderView.setVisibility(View.GONE);
        mFooterView = new ProgressBar(context);
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the header and footer are added, so child 0 is still the inflated content
        // and the progress bars sit above it.
        mChildView = getChildAt(0);
        addView(mHeaderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(mFooterView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * 设置刷新监听
     * @param materialRefreshListener 监听
     */
    public void setMaterialRefreshListener(MaterialRefreshListener materialRefreshListener) {
        mRefreshListener = materialRefreshListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoadingMore) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchStartY;
                // The start Y saved on ACTION_DOWN here is also the point onTouchEvent measures
                // from after interception, since that DOWN normally never reaches it.
                if (dy > mTouchSlop && !mChildView.canScrollVertically(-1)) {
                    // 内容已在顶部，接管事件开始下拉
                    return true;
                }
                if (dy < -mTouchSlop && !mChildView.canScrollVertically(1)) {
                    // 内容已到底部，继续上拉加载更多
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing || mLoadingMore) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Upward movement is clamped to 0, and the content moves half the finger distance,
                // capped at twice the header height.
                float dy = Math.max(0, event.getY() - mTouchStartY);
                mChildView.setTranslationY(Math.min(dy / 2, mHeaderHeight * 2));
                mHeaderView.setVisibility(dy > 0 ? View.VISIBLE : View.GONE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 154px header, a 400px drag leaves the content at 200 and refreshes on
                // release, while a 250px drag leaves it at 125 and springs back.
                if (mChildView.getTranslationY() >= mHeaderHeight) {
                    startRefresh();
                } else {
                    mChildView.animate().translationY(0);
                    mHeaderView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startRefresh() {
        mRefreshing = true;
        mChildView.animate().translationY(mHeaderHeight);
        mHeaderView.setVisibility(View.VISIBLE);
        // mRefreshing is set before the callback, so gestures stay ignored until finishRefresh
        // clears it.
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mLoadingMore = true;
        mFooterView.setVisibility(View.VISIBLE);
        // The content does not move here, and the busy flag blocks all further gestures until
        // finishRefreshLoadMore is called.
        mRefreshListener.onRefreshLoadMore(this);
    }

    /**
     * 结束下拉刷新
     */
    public void finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mChildView.animate().translationY(0);
            mHeaderView.setVisibility(View.GONE);
            // Both finish methods act only when their own flag is set, so a repeated or mismatched
            // call does nothing and onfinish fires once per operation.
            mRefreshListener.onfinish();
        }
    }

    /**
     * 结束上拉加载更多
     */
    public void finishRefreshLoadMore() {
        if (mLoadingMore) {
            mLoadingMore = false;
            mFooterView.setVisibility(View.GONE);
            mRefreshListener.onfinish();
        }
    }
}
