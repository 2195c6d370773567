/*
 * Counts started activities through lifecycle callbacks registered in onCreate, adding one on each
 * start and removing one on each stop. It reports the app as backgrounded when the count is zero
 * or less.
 */
package com.quatarel.newthefair.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 应用基类：记录处于可见状态的Activity数量，用于判断应用是否被切到后台
 */
public class BaseApplication extends Application {

    /**
     * 当前已启动（onStart之后、onStop之前）的Activity数量
     */
    private static int mStartedActivityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Switching screens keeps the count positive because the new activity starts
                // before the old one stops: A is at 1, B starts and gives 2, A stops and gives 1.
                // Leaving the app then stops B and gives 0.
                mStartedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 判断应用是否已被切到后台（本应用已没有可见的Activity）
     *
     * @param context 调用处的Activity
     * @return true 已在后台
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        // The context argument is not read; the answer comes only from the shared counter.
        return mStartedActivityCount <= 0;
    }
}
