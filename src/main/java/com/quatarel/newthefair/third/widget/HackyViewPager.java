/*
 * Pages like a normal ViewPager unless setLocked(true) is called; while locked it neither
 * intercepts nor handles touches, so children get the whole gesture. An IllegalArgumentException
 * thrown during interception is logged and treated as not intercepting.
 */
package com.quatarel.newthefair.third.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quatarel.newthefair.base.utils.LogUtil;

/**
 * 配合 PhotoView 使用的 ViewPager：可锁定禁止翻页，并吞掉多点缩放时 ViewPager 抛出的 IllegalArgumentException
 */
public class HackyViewPager extends ViewPager {

    private static final String TAG = HackyViewPager.class.getSimpleName();

    private boolean isLocked;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLocked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, e.getMessage());
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, super.onTouchEvent is never called and the event is reported as unhandled.
        return !isLocked && super.onTouchEvent(ev);
    }

    /**
     * 是否已锁定翻页
     */
    public boolean isLocked() {
        return isLocked;
    }

    /**
     * 锁定或解锁翻页
     * @param isLocked true 时禁止左右滑动翻页
     */
    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }
}
