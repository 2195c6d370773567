/*
 * Shows short or long toasts with the application context from any thread. A call on the main
 * thread shows the toast at once, and a call from any other thread posts the same work to a
 * handler bound to the main looper.
 */
package com.quatarel.newthefair.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quatarel.newthefair.application.NTFApplication;

/**
 * 描述：
 * 提示工具（非主线程调用时切换到主线程显示）
 */
public class ToastUtils {

    /**
     * Built on the main looper, so posted toasts always run on the UI thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(NTFApplication.getContext(), msg, duration).show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NTFApplication.getContext(), msg, duration).show();
                }
            });
        }
    }
}
