/*
 * Keeps one floating image view in the bottom-right corner of an activity's window, moves it
 * between activities, and records the visible state in NTFApplication through setShowFloat.
 * showFloat picks the host window and attaches the view, and hideFloat detaches it and clears the
 * flag. destroyFloat also drops the view, so the next show builds a new one.
 */
package com.quatarel.newthefair.control;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.AppManager;

/**
 * 悬浮音频播放器控制：音频播放时在界面右下角显示一个小的悬浮图标
 */
public class FloatControl {

    private static FloatControl instance;

    /**
     * 悬浮图标
     */
    private ImageView mFloatView;

    private FloatControl() {
    }

    /**
     * 单一实例
     */
    public static FloatControl getInstance() {
        if (instance == null) {
            instance = new FloatControl();
        }
        return instance;
    }

    /**
     * 在界面上显示悬浮播放器，并记下"显示悬浮播放器"（NTFApplication.setShowFloat(true)）
     *
     * @param context Activity；不是Activity、或已被新打开的界面盖住时（如离开音频页时的onStop）显示在当前的Activity上
     */
    public void showFloat(Context context) {
        Activity current = AppManager.getAppManager().currentActivity();
        // When screen B opens from the audio screen A, A's onStop calls showFloat(A) while B is
        // already the newest entry, so the view goes onto B.
        Activity activity = context instanceof Activity ? (Activity) context : current;
        if (current != null && current != activity && !current.isFinishing()) {
            activity = current;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (mFloatView == null) {
            // The view is built with the application context so it can outlive activity windows
            // and move between them.
            mFloatView = new ImageView(NTFApplication.getContext());
            mFloatView.setImageResource(R.mipmap.home_audio_pause);
        }
        // If the view is already attached to this window, the method returns early and leaves the
        // saved flag as it is.
        if (mFloatView.getParent() == decorView) {
            return;
        }
        // A view can have only one parent, so it is detached from any earlier window first. This
        // also clears the flag, which is why setShowFloat(true) comes after it.
        hideFloat();
        NTFApplication.getInstance().setShowFloat(true);
        // dp2px turns the sizes into pixels: at density 3, 48dp becomes 144px and the 80dp bottom
        // margin becomes 240px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp2px(48), dp2px(48), Gravity.RIGHT | Gravity.BOTTOM);
        lp.rightMargin = dp2px(16);
        lp.bottomMargin = dp2px(80);
        decorView.addView(mFloatView, lp);
    }

    /**
     * 隐藏悬浮播放器，并记下"不显示悬浮播放器"
     */
    public void hideFloat() {
        NTFApplication.getInstance().setShowFloat(false);
        if (mFloatView != null && mFloatView.getParent() != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
    }

    /**
     * 移除并销毁悬浮播放器
     */
    public void destroyFloat() {
        hideFloat();
        mFloatView = null;
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                NTFApplication.getContext().getResources().getDisplayMetrics());
    }
}
