/*
 * Keeps views taken out by destroyItem on a stack and gives the most recently removed one to
 * getView as convertView when a page is created. Each page's object is its view, and
 * isViewFromObject matches them by identity.
 */
package com.quatarel.newthefair.third.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 可复用页面的 PagerAdapter：移除的页面放入回收栈，新页面通过 getView 的 convertView 复用
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final Deque<View> mScrapViews = new ArrayDeque<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll returns null when the stack is empty, so getView must then build a new view.
        View view = getView(position, mScrapViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Views are pushed unchanged; getView has to rebind everything on a reused view.
        mScrapViews.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 获取某一页的视图
     * @param position    页面位置
     * @param convertView 可复用的旧视图，可能为 null
     * @param container   容器
     * @return 该页视图
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
