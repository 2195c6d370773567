/*
 * Shows a splash screen for three seconds, then opens either the home screen with a web address or
 * an intercept screen. A broadcast receiver, registered only while the activity is resumed, sets
 * the shared isStart flag that the delayed task reads when it fires. Pending work is cancelled on
 * destroy, so leaving early opens nothing.
 */
package com.quatarel.newthefair.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 开始页面
 */
public class SplashActivity extends NTFBaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    public static String H5_MAIN = "http://h5.rd.shop.example/collection/redm/index";
    /**
     * Defaults to true, so with no broadcast the timer opens the home screen.
     */
    private boolean isStart = true;
    private Handler mHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Runs after 3000 ms on the main-thread handler and reads isStart only when it fires, so
        // the last broadcast before then decides the target.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isStart) {
                    // The address depends on the application's API-offline flag and is written
                    // into the static field, so other classes see it from this point on.
                    if (NTFApplication.getInstance().isApiOffline) {
                        SplashActivity.H5_MAIN = "http://h5.rd.shop.example/collection/redm/index";
                    } else {
                        SplashActivity.H5_MAIN = "http://h5.shop.example/collection/redm/index";
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putString("browser_url", H5_MAIN);
                    mBundle.putString("title", "红楼");
                    UIHelper.showActivity(SplashActivity.this, HomeActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(SplashActivity.this, InterceptActivity.class);
                }
                // Finishing removes the splash, so going back does not return to it.
                SplashActivity.this.finish();
            }
        }, 3000);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked for emptiness before equals, and any other action leaves
            // isStart unchanged.
            if (!StringUtils.isEmpty(intent.getAction()) && intent.getAction().equals("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST")) {
                isStart = false;
            } else if (!StringUtils.isEmpty(intent.getAction()) && intent.getAction().equals("com.quatarel.newthefair.START.INTERCEPTBROADCAST")) {
                isStart = true;
            }
        }
    };

    @Override
    protected void onPause() {
        // Paired with the registration in onResume, so broadcasts sent while paused are not seen.
        unregisterReceiver(mReceiver);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.START.INTERCEPTBROADCAST");
        filter.addAction("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST");
        // Highest priority, so this receiver is among the first to get ordered broadcasts.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // 3 秒内离开时，不再打开下一个界面
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
