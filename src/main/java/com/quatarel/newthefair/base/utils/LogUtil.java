/*
 * Forwards error and debug messages to android.util.Log, first turning a null message into the
 * text null.
 */
package com.quatarel.newthefair.base.utils;

import android.util.Log;

/**
 * 描述：
 * 日志工具
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
