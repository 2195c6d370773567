/*
 * Base screen: each instance registers with AppManager in onCreate and is removed in onDestroy.
 * Each resume decides whether the FloatControl overlay is visible. The default*Finish helpers
 * close with fixed animation pairs.
 */
package com.quatarel.newthefair.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.BaseActivity;
import com.quatarel.newthefair.base.BaseApplication;
import com.quatarel.newthefair.control.FloatControl;

public class NTFBaseActivity extends BaseActivity {

    private static final String TAG = NTFBaseActivity.class.getSimpleName();

    /**
     * 默认的启动带数据传递的key
     */
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The overlay shows only when the app-wide flag is on and AppManager's current activity is
        // not AudioDetailActivity. Otherwise it is hidden.
        if (NTFApplication.getInstance().isShowFloat()
                && !AppManager.getAppManager().currentActivity().getClass().equals(AudioDetailActivity.class)) {
            FloatControl.getInstance().showFloat(this);
        } else {
            FloatControl.getInstance().hideFloat();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (BaseApplication.isApplicationBroughtToBackground(this)) {
            if (NTFApplication.getInstance().isShowFloat()) {
                FloatControl.getInstance().hideFloat();
                // The flag is set to true after hiding, so the onResume check shows the overlay
                // again when the app returns to the foreground.
                NTFApplication.getInstance().setShowFloat(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void defaultDownFinish() {
        // overridePendingTransition right after finish replaces the default exit animation.
        super.finish();
        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
    }

    public void defaultRightFinish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void defaultLeftFinish() {
        super.finish();
        overridePendingTransition(R.anim.home_left_exit, R.anim.push_left_out);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView()
                .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showKeyboard() {
        // Uses AppManager's current activity, not this one. toggleSoftInput hides a visible
        // keyboard and shows a hidden one.
        InputMethodManager imm = (InputMethodManager) AppManager.getAppManager().currentActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
