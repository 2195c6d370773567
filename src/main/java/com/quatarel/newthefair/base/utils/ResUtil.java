/*
 * Resolves strings, colors, drawables and string arrays through the application context, so
 * callers need no Context of their own. Each call needs NTFBaseApplication.onCreate to have
 * recorded the instance, and an unknown id throws Resources.NotFoundException.
 */
package com.quatarel.newthefair.base.utils;

import android.graphics.drawable.Drawable;

import com.quatarel.newthefair.application.NTFApplication;

/**
 * 描述：
 * 资源工具
 */
public class ResUtil {

    public static String getString(int resId) {
        return NTFApplication.getContext().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return NTFApplication.getContext().getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return NTFApplication.getContext().getResources().getDrawable(resId);
    }

    public static String[] getStringArray(int resId) {
        return NTFApplication.getContext().getResources().getStringArray(resId);
    }
}
