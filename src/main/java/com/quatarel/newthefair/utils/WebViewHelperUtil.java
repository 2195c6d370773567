/*
 * Builds the extras Bundle for a web view screen, storing the page address and title under the
 * BROWSER_URL and TITLE keys.
 */
package com.quatarel.newthefair.utils;

import android.os.Bundle;

public class WebViewHelperUtil {
    /**
     * 网址
     */
    public static final String BROWSER_URL = "browser_url";

    /**
     * 显示网页的标题
     */
    public static final String TITLE = "title";

    public static Bundle getWebViewBundle(String url, String title) {
        Bundle mBundle = new Bundle();
        mBundle.putString(BROWSER_URL, url);
        mBundle.putString(TITLE, title);
        return mBundle;
    }
}
