/*
 * Starts app-wide services once per process. It restores the saved time-intercept flag, then sets
 * up image loading, the WeChat API, Rong IM in the main process and a cookie-keeping HTTP client,
 * and fires the common init and dynamic requests. It also keeps app-wide flags. Only
 * isTimeIntercept is written to preferences, so the other flags go back to their defaults whenever
 * the process restarts. clearAppCache empties the cache, files and portrait directories.
 */
package com.quatarel.newthefair.application;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.quatarel.newthefair.api.ApiHttpClient;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.base.BaseConstants;
import com.quatarel.newthefair.control.NTFAppConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;

import java.io.File;

/**
 * 红楼应用入口：启动时初始化网络、图片、微信、融云，并请求初始化配置
 */
public class NTFApplication extends NTFBaseApplication {

    private static final String SP_KEY_TIME_INTERCEPT = "SP_KEY_TIME_INTERCEPT";

    /**
     * 是否使用测试环境接口
     */
    public boolean isApiOffline = BaseConstants.IS_OFFLINE;

    /**
     * 是否被服务端拦截（403跳转登录页）
     */
    public boolean isIntercept = false;

    /**
     * 是否正在播放音频
     */
    public boolean isPlayAudio = false;

    /**
     * 是否开启了开放时间提醒
     */
    public boolean isTimeIntercept = false;

    /**
     * 微信API
     */
    public IWXAPI api;

    /**
     * 是否显示悬浮播放器
     */
    private boolean isShowFloat = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs after super.onCreate because get reads preferences through the instance
        // NTFBaseApplication records there. Any stored text other than true yields false.
        isTimeIntercept = Boolean.parseBoolean(get(SP_KEY_TIME_INTERCEPT, "false"));

        Fresco.initialize(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // 只在主进程中初始化融云
        if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {
            // When getCurProcessName finds no matching process it returns null, equals gives
            // false, and Rong IM is not initialized in that process.
            RongIM.init(this);
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setCookieStore(new PersistentCookieStore(this));
        // The client is installed before the two requests below are sent, so those requests can
        // use its persistent cookie store.
        ApiHttpClient.setHttpClient(client);

        RequestOnlyUpdate.sendCommonInitRequest();
        RequestOnlyUpdate.sendCommonDynamicRequest();
    }

    /**
     * 获取应用实例
     */
    public static NTFApplication getInstance() {
        return (NTFApplication) NTFBaseApplication.getInstance();
    }

    /**
     * 是否开启了开放时间提醒
     */
    public boolean isTimeIntercept() {
        return isTimeIntercept;
    }

    /**
     * 设置是否开启开放时间提醒
     */
    public void setIsTimeIntercept(boolean isTimeIntercept) {
        // This setter updates the field and the saved preference together, so the value survives a
        // restart; assigning the public field directly skips the save.
        this.isTimeIntercept = isTimeIntercept;
        set(SP_KEY_TIME_INTERCEPT, String.valueOf(isTimeIntercept));
    }

    /**
     * 获取屏幕宽度（像素）
     */
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 判断服务是否在运行
     *
     * @param context     Context
     * @param serviceName 服务的简单类名
     */
    public boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. Each class name is cut after its last
        // dot, so a.b.AudioService matches AudioService, as does a service with that simple name
        // in any other package.
        for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            String className = serviceInfo.service.getClassName();
            if (className.substring(className.lastIndexOf(".") + 1).equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否显示悬浮播放器
     */
    public boolean isShowFloat() {
        return isShowFloat;
    }

    /**
     * 设置是否显示悬浮播放器
     */
    public void setShowFloat(boolean isShowFloat) {
        this.isShowFloat = isShowFloat;
    }

    /**
     * 切换接口环境
     *
     * @param isTest true 测试环境，false 正式环境
     */
    public void setEnvironmental(boolean isTest) {
        // Only the in-memory field changes; the choice is not saved and returns to
        // BaseConstants.IS_OFFLINE on the next process start.
        isApiOffline = isTest;
    }

    /**
     * 清除app缓存：缓存目录、文件目录和头像目录
     */
    public void clearAppCache() {
        clearDir(getCacheDir());
        clearDir(getFilesDir());
        clearDir(new File(NTFAppConfig.PORTRAIT_FILE_SAVEPATH));
    }

    /**
     * 删除目录下的所有文件
     */
    private void clearDir(File dir) {
        // listFiles gives null for a missing path or a non-directory, so such a target is skipped
        // silently.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are removed first so that a subdirectory is empty before its own
                // delete. Delete results are ignored, and the directory passed in is itself kept.
                clearDir(file);
            }
            file.delete();
        }
    }
}
