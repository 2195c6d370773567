/*
 * Tests how the notification route opens the messages tab of MainActivity, using an Intent built
 * by clicking that link inside the home page. When logged out, the app must start LoginActivity on
 * the phone-login page and keep the community tab showing, with no conversation list built. When
 * logged in, the test waits for an IM token starting with im_ to be stored, checks the empty
 * conversation list, and then finds MsgFragment's error layout. It waits for the network error tip
 * there and taps it, and the tip must still be shown after the reconnect fails.
 */
package com.quatarel.newthefair.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.ui.fragment.MsgFragment;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 主界面三个 tab：消息/我的要先登录；newthefair://page/notification 打开消息 tab（融云会话列表，IM token 来自服务器；
 * 连不上融云时显示网络错误，点击重连）
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppHost {

    /**
     * Grants READ_EXTERNAL_STORAGE before every test in this class, so the activities start with
     * it already held.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void notificationRouteWhenLoggedOutAsksLoginAndStaysOnCommunity() throws Exception {
        waitForInit();
        Activity main = start(notificationRoute());
        // Waiting for the header title means the community tab has loaded before the next started
        // Intent is read.
        idleUntil(() -> ((TextView) main.findViewById(R.id.tvHeaderTitle)).length() > 0);

        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(SimpleLoginPage.LOGIN_PHONE.getValue(), login.getIntExtra(LoginActivity.BUNDLE_KEY_PAGE, -1));
        assertTrue(main.findViewById(R.id.tvHeaderTitle).isShown());
        assertNull(main.findViewById(R.id.conversationlist)); // 未登录不建消息 tab
    }

    @Test
    public void notificationRouteShowsMessagesWithServerImToken() throws Exception {
        waitForInit();
        login("13800000201");
        Activity main = start(notificationRoute());
        // The token is stored under SP_KEY_IM_TOKEN once the server replies; the empty default
        // means it has not been fetched yet.
        idleUntil(() -> !NTFApplication.get("SP_KEY_IM_TOKEN", "").isEmpty());

        assertTrue(NTFApplication.get("SP_KEY_IM_TOKEN", "").startsWith("im_"));
        TextView conversations = (TextView) main.findViewById(R.id.conversationlist);
        assertTrue(conversations.isShown());
        assertEquals("暂无会话", conversations.getText().toString());
        assertFalse(main.findViewById(R.id.tvHeaderTitle).isShown());

        ViewGroup error = null; // 消息 tab 自己的错误页：替身融云连不上，报告出来，点击再连一次
        // MsgFragment is found by type among the support manager's fragments; if none matches,
        // error stays null and the next line throws.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment) error = (ViewGroup) f.getView().findViewById(R.id.error_layout);
        }
        // Child 1 of the error layout is taken as the tip text view.
        TextView tip = (TextView) error.getChildAt(1);
        idleUntil(tip::isShown);
        assertEquals("网络连接失败，点击重试", tip.getText().toString());
        tap(error);
        // The tip is still shown after the tap, which means the reconnect failed again and was
        // reported again.
        assertTrue(tip.isShown());
    }

    /** 首页 H5 里的链接 newthefair://page/notification 经首页 WebViewClient 建起的 Intent */
    static Intent notificationRoute() throws InterruptedException {
        // The Intent is taken from the home activity's next started activity and returned
        // unstarted, so callers choose when to start it and with what login state.
        Activity home = home();
        bridge(home, "newthefair://page/notification");
        return shadowOf(home).getNextStartedActivity();
    }
}
