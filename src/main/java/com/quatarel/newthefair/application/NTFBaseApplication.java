/*
 * Keeps login state, the API token, cookies, init data and the logged-in user for the whole app,
 * backed by one private preferences file. onCreate records the singleton instance that every
 * static get and set relies on, so those calls must come after it. The token and the user are
 * loaded lazily from JSON in preferences and cached in fields, and their setters write to both
 * places. Null is stored as an empty string, which later reads treat as absent. Init data lives
 * only in memory.
 */
package com.quatarel.newthefair.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.quatarel.newthefair.api.bean.part.ApiToken;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.TFUser;
import com.quatarel.newthefair.base.BaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.StringUtils;

/**
 * 应用全局状态：登录状态、本地存储、令牌、Cookie、初始化信息、登录用户
 */
public class NTFBaseApplication extends BaseApplication {

    private static final String PREF_NAME = "newthefair";
    private static final String SP_KEY_AUTH_INFO = "SP_KEY_AUTH_INFO";
    private static final String SP_KEY_COOKIES_INFO = "SP_KEY_COOKIES_INFO";
    private static final String SP_KEY_LOGIN_USER = "SP_KEY_LOGIN_USER";

    private static NTFBaseApplication instance;

    /**
     * 用户是否已登录
     */
    public boolean mIsUserLogin = false;

    private ApiToken mAuthInfo;
    private Init mInitInfo;
    private TFUser mLoginUser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Login state at startup follows from whether a saved user can be loaded, and that load
        // also fills the mLoginUser cache.
        mIsUserLogin = getLoginUser() != null;
    }

    /**
     * 获取应用实例
     */
    public static NTFBaseApplication getInstance() {
        return instance;
    }

    /**
     * 获取应用的Context
     */
    public static Context getContext() {
        return instance;
    }

    private static SharedPreferences getPreferences() {
        return instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取本地存储的值
     *
     * @param key      键
     * @param defValue 没有时的默认值
     */
    public static String get(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /**
     * 保存值到本地存储
     *
     * @param key   键
     * @param value 值
     */
    public static void set(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // following get already sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The loop returns the name of the entry whose pid equals this process. With no match it
        // returns null, which callers must allow for.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 获取API令牌，没有时返回null
     */
    public ApiToken getAuthInfo() {
        // After the first successful load, the cached object is returned without reading
        // preferences again, so a preference entry changed by other means is not seen until the
        // process restarts.
        if (mAuthInfo == null) {
            String json = get(SP_KEY_AUTH_INFO, "");
            if (!StringUtils.isEmpty(json)) {
                mAuthInfo = JsonUtils.parseJson(json, ApiToken.class);
            }
        }
        return mAuthInfo;
    }

    /**
     * 保存API令牌，null为清除
     */
    public void setAuthInfo(ApiToken authInfo) {
        mAuthInfo = authInfo;
        set(SP_KEY_AUTH_INFO, authInfo == null ? "" : JsonUtils.toJson(authInfo));
    }

    /**
     * 获取保存的服务端Cookie
     */
    public String getCookiesInfo() {
        return get(SP_KEY_COOKIES_INFO, "");
    }

    /**
     * 保存服务端Cookie
     */
    public void setCookiesInfo(String cookiesInfo) {
        set(SP_KEY_COOKIES_INFO, cookiesInfo);
    }

    /**
     * 获取初始化配置信息
     */
    public Init getInitInfo() {
        return mInitInfo;
    }

    /**
     * 保存初始化配置信息
     */
    public void setInitInfo(Init initInfo) {
        // Init data is held only in this field, so it is null again after a process restart until
        // it is set anew.
        mInitInfo = initInfo;
    }

    /**
     * 获取登录用户，未登录时返回null
     */
    public TFUser getLoginUser() {
        if (mLoginUser == null) {
            String json = get(SP_KEY_LOGIN_USER, "");
            if (!StringUtils.isEmpty(json)) {
                mLoginUser = JsonUtils.parseJson(json, TFUser.class);
            }
        }
        return mLoginUser;
    }

    /**
     * 保存登录用户并更新登录状态，null为退出登录
     */
    public void saveUserInfo(TFUser user) {
        mLoginUser = user;
        set(SP_KEY_LOGIN_USER, user == null ? "" : JsonUtils.toJson(user));
        // Keeps mIsUserLogin in step with the saved user: null logs out, and any other user logs
        // in.
        mIsUserLogin = user != null;
    }
}
