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
     * 在界面上显示悬浮播放器（仅当NTFApplication.isShowFloat()为true时）
     *
     * @param context Activity；不是Activity时显示在当前的Activity上
     */
    public void showFloat(Context context) {
        if (!NTFApplication.getInstance().isShowFloat()) {
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : AppManager.getAppManager().currentActivity();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (mFloatView == null) {
            mFloatView = new ImageView(NTFApplication.getContext());
            mFloatView.setImageResource(R.mipmap.home_audio_pause);
        }
        if (mFloatView.getParent() == decorView) {
            return;
        }
        hideFloat();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp2px(48), dp2px(48), Gravity.RIGHT | Gravity.BOTTOM);
        lp.rightMargin = dp2px(16);
        lp.bottomMargin = dp2px(80);
        decorView.addView(mFloatView, lp);
    }

    /**
     * 隐藏悬浮播放器
     */
    public void hideFloat() {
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
