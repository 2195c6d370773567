/*
 * Reports true only when there is an active network that is connected; with no active network, the
 * null info gives false.
 */
package com.quatarel.newthefair.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述：
 * 网络工具
 */
public class NetworkUtil {

    /**
     * 网络是否可用
     */
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
