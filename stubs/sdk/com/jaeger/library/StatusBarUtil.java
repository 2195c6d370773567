// Stand-in for com.jaeger.library.StatusBarUtil (StatusBarUtil library), which no registry serves:
// colours the window's status bar directly.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

@SuppressWarnings("deprecation")
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Paints the status bar with the given colour. */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Makes the status bar black with the given alpha (0 = fully transparent, 255 = opaque). */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        setColor(activity, Color.argb(Math.max(0, Math.min(255, statusBarAlpha)), 0, 0, 0));
    }
}
