/*
 * A vertical pager that keeps every adapter page as a child and moves between them by scrolling
 * itself. populate matches the page list to the adapter count on setAdapter and on data changes.
 * Dragging moves the scroll offset; on release a target page is picked from fling speed or offset,
 * and smoothScrollToItem animates there with the Scroller and a per-frame runnable. The listener
 * hears scroll offsets from onScrollChanged, selection from setCurrentItemInternal and state
 * changes from setScrollState; the size of mItems is the page count every clamp uses.
 */
package com.quatarel.newthefair.third.widget.viewpage;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下翻页的 ViewPager：适配器的每一页按顺序作为子控件竖直排列（第 i 个子控件就是第 i 页），
 * 拖动或快速滑动后用 Scroller 对齐到整页
 */
public class VerticalViewPages extends ViewGroup {

    private PagerAdapter mAdapter;
    /**
     * Objects from instantiateItem in page order; index i is page i.
     */
    private final List<Object> mItems = new ArrayList<>();
    /**
     * Current page; its scroll position is mCurItem * height.
     */
    private int mCurItem;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    private float mLastMotionY;
    private float mInitialMotionX;
    /**
     * Uses ViewPager's idle, dragging and settling constants; changed only through setScrollState
     * so each transition is reported once.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private OnPageChangeListener mOnPageChangeListener;

    /** 每帧按 Scroller 的位置滚动，直到对齐到整页 */
    private final Runnable mSettleRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset is false once the animation ends or is aborted; idle is set only
            // from settling, so an abort by a new drag, which set dragging, is not overwritten.
            if (mScroller.computeScrollOffset()) {
                scrollTo(0, mScroller.getCurrY());
                postOnAnimation(this);
            } else if (mScrollState == ViewPager.SCROLL_STATE_SETTLING) {
                setScrollState(ViewPager.SCROLL_STATE_IDLE);
            }
        }
    };

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Both callbacks only add or remove pages at the end; existing pages are not rebuilt.
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public VerticalViewPages(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * 设置翻页监听
     * @param listener 监听
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * 设置适配器，每一页都会作为子控件加入
     * @param adapter 适配器
     */
    public void setAdapter(PagerAdapter adapter) {
        // Old pages are destroyed last to first, each removed from mItems, between startUpdate and
        // finishUpdate.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (int i = mItems.size() - 1; i >= 0; i--) {
                mAdapter.destroyItem(this, i, mItems.remove(i));
            }
            mAdapter.finishUpdate(this);
        }
        mAdapter = adapter;
        mCurItem = 0;
        scrollTo(0, 0);
        // adapter is dereferenced here, so it must not be null.
        mAdapter.registerDataSetObserver(mObserver);
        populate();
    }

    /**
     * 让子控件与适配器的页数一致
     */
    private void populate() {
        // Requires an adapter. New positions are instantiated at the end and extra ones destroyed
        // from the end; with 5 pages and a count of 3, pages 4 and then 3 are destroyed.
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        while (mItems.size() < count) {
            mItems.add(mAdapter.instantiateItem(this, mItems.size()));
        }
        while (mItems.size() > count) {
            int position = mItems.size() - 1;
            mAdapter.destroyItem(this, position, mItems.remove(position));
        }
        mAdapter.finishUpdate(this);
        // A current page past the new last page moves to the last without notifying the listener:
        // on page 4 with a count of 3 it becomes page 2 at scroll 2 * height. A count of 0 keeps
        // page 0.
        if (mCurItem > Math.max(count - 1, 0)) {
            mCurItem = Math.max(count - 1, 0);
            scrollTo(0, mCurItem * getHeight());
        }
        requestLayout();
    }

    /**
     * 翻到某一页
     * @param item 页面位置
     */
    public void setCurrentItem(int item) {
        // With no pages, min(item, -1) is raised to 0 by max.
        item = Math.max(0, Math.min(item, mItems.size() - 1));
        // Before the first layout the height is 0 and nothing can animate; onLayout later scrolls
        // to mCurItem * height.
        if (getHeight() == 0) {
            // 还没布局，布局时直接定位
            setCurrentItemInternal(item);
        } else {
            smoothScrollToItem(item);
        }
    }

    private void setCurrentItemInternal(int item) {
        if (item != mCurItem) {
            mCurItem = item;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
        }
    }

    private void smoothScrollToItem(int item) {
        setCurrentItemInternal(item);
        // Example: height 1000, scrollY 1400, item 2 gives dy 600; the duration is the distance in
        // milliseconds, capped at 600.
        int dy = item * getHeight() - getScrollY();
        if (dy == 0) {
            setScrollState(ViewPager.SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(ViewPager.SCROLL_STATE_SETTLING);
        mScroller.startScroll(0, getScrollY(), 0, dy, Math.min(Math.abs(dy), 600));
        // Removing before posting keeps only one settle runnable running.
        removeCallbacks(mSettleRunnable);
        postOnAnimation(mSettleRunnable);
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size offered, and each child is measured to exactly that size.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Children are stacked by index, so page i spans y from i * height; scrolling by
            // mCurItem * height shows it.
            getChildAt(i).layout(0, i * height, width, (i + 1) * height);
        }
        // The resnap is skipped while animating or dragging so a layout pass mid-gesture does not
        // jump.
        if (mScroller.isFinished() && !mIsBeingDragged) {
            scrollTo(0, mCurItem * height);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnPageChangeListener != null && getHeight() > 0) {
            // Example: height 1000, t 1400 gives position 1, 400 offset pixels and a fraction of
            // 0.4.
            int position = t / getHeight();
            int offsetPixels = t - position * getHeight();
            mOnPageChangeListener.onPageScrolled(position, (float) offsetPixels / getHeight(), offsetPixels);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = ev.getX();
                // Recorded here as well as in onTouchEvent because when a child handles the touch,
                // later events do not reach onTouchEvent.
                mInitialMotionY = mLastMotionY = ev.getY();
                if (!mScroller.isFinished()) {
                    // 正在对齐时按下，直接接着拖动
                    mScroller.abortAnimation();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - mInitialMotionY);
                // Only vertical-dominant moves past the slop are intercepted, so horizontal swipes
                // still reach children.
                if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mInitialMotionX)) {
                    // Resetting the last Y keeps the page from jumping by the slop distance when
                    // the drag starts.
                    mLastMotionY = ev.getY();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    private void startDrag() {
        mIsBeingDragged = true;
        // Stops ancestors from intercepting once this view is dragging.
        getParent().requestDisallowInterceptTouchEvent(true);
        setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages the gesture is declined.
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mInitialMotionX = ev.getX();
                mInitialMotionY = mLastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && Math.abs(ev.getY() - mInitialMotionY) > mTouchSlop) {
                    startDrag();
                }
                if (mIsBeingDragged) {
                    int maxScrollY = (mItems.size() - 1) * getHeight();
                    // A finger moving up lowers Y and raises scrollY; the result is clamped
                    // between the first and last page.
                    int scrollY = (int) (getScrollY() + mLastMotionY - ev.getY());
                    scrollTo(0, Math.max(0, Math.min(scrollY, maxScrollY)));
                    mLastMotionY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocityY = mVelocityTracker.getYVelocity();
                    // Example: height 1000, scrollY 1650 gives page 1 and offset 0.65. A slow
                    // release goes to page 2; a fast upward fling (negative velocity) goes to page
                    // 2; a fast downward one stays on page 1.
                    int page = getScrollY() / getHeight();
                    float offset = (float) (getScrollY() - page * getHeight()) / getHeight();
                    int target;
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        // 手指向上甩翻到下一页，向下甩停在当前页顶部
                        target = velocityY < 0 ? page + 1 : page;
                    } else {
                        // Below the fling speed, the page rounds to whichever is nearer, with
                        // exactly half going back.
                        target = offset > 0.5f ? page + 1 : page;
                    }
                    mIsBeingDragged = false;
                    // The target is clamped to the last page so a fling on it cannot go past the
                    // end.
                    smoothScrollToItem(Math.max(0, Math.min(target, mItems.size() - 1)));
                }
                // The tracker is recycled at the end of each gesture; the next touch obtains a new
                // one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 翻页监听
     */
    public interface OnPageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
