/*
 * Signs in, goes from the splash screen into the H5 home, opens the top-left action sheet and
 * picks its first item, logout. It then checks the toast, that the application holds no login
 * user, that its login flag is false, and that the web view's last loaded URL equals the one
 * recorded before logout.
 */
package com.quatarel.newthefair.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quatarel.newthefair.login.LoginActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5 首页左上角 → ActionSheet「登出」→ /user/logout，清掉登录用户并重新载入首页
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityLogoutTest extends AppHost {

    @Test
    public void actionSheetLogsOut() throws Exception {
        waitForInit();
        signIn("13700000002", "贾宝玉");
        Activity home = afterSplash(Robolectric.buildActivity(SplashActivity.class).setup().get());
        WebView webView = (WebView) home.findViewById(R.id.webView);
        // Recorded before logout for the comparison at the end.
        String page = shadowOf(webView).getLastLoadedUrl();

        tap(home.findViewById(R.id.rlLeftIcon));
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登出", sheet.getListView().getAdapter().getItem(0));
        shadowOf(sheet.getListView()).performItemClick(0);
        // Waits until any toast appears, then checks below that it is the logout message.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(NTFApplication.getInstance().getLoginUser());
        assertFalse(NTFApplication.getInstance().mIsUserLogin);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }
}
