/*
 * Shows a horizontal pager of images that turns one page every CYCLE_DELAY ms and wraps from the
 * last page to the first. A single Runnable drives the cycle by reposting itself;
 * setImageResources, onAttachedToWindow and onDetachedFromWindow each remove it first, so at most
 * one copy is queued. Each page is a SimpleDraweeView built on demand that reports taps with its
 * position to the listener.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialImage;

import java.util.List;

/**
 * 轮播广告图：每隔几秒自动翻到下一张，点击回调 ImageCycleViewListener
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between page turns, and before the first turn.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager mViewPager;

    private final Runnable mCycleRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            // With zero or one page the runnable stops reposting itself, so cycling stays off
            // until a new list or a reattach posts it again.
            if (adapter != null && adapter.getCount() > 1) {
                // The modulo wraps around: with 3 pages, from index 2 the next is (2 + 1) % 3 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount());
                postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is built in code and fills the frame, so the banner needs no layout resource
        // of its own.
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置要显示的图片并开始轮播
     * @param imageList 图片列表
     * @param listener  点击监听
     */
    public void setImageResources(List<HomeCardDetailMaterialImage> imageList, ImageCycleViewListener listener) {
        // Clearing the old callback before the new adapter makes the first turn come a full delay
        // after the new images appear.
        removeCallbacks(mCycleRunnable);
        mViewPager.setAdapter(new BannerAdapter(imageList, listener));
        postDelayed(mCycleRunnable, CYCLE_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mCycleRunnable);
        postDelayed(mCycleRunnable, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle while detached; reattaching restarts it after a full delay.
        removeCallbacks(mCycleRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 轮播图点击监听
     */
    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    private static class BannerAdapter extends PagerAdapter {

        private final List<HomeCardDetailMaterialImage> mImageList;
        private final ImageCycleViewListener mListener;

        BannerAdapter(List<HomeCardDetailMaterialImage> imageList, ImageCycleViewListener listener) {
            mImageList = imageList;
            mListener = listener;
        }

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, as instantiateItem returns the view it adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
            imageView.setImageURI(Uri.parse(mImageList.get(position).getUrl()));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per page, so it matches the index into the image list.
                    mListener.onImageClick(position, v);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
