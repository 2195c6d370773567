/*
 * Checks launch under Robolectric: passing the splash reaches HomeActivity while the splash
 * finishes and the WebView loads the home page, and pressing back during the splash leaves nothing
 * started after the delay.
 */
package com.quatarel.newthefair;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.quatarel.newthefair.ui.HomeActivity;
import com.quatarel.newthefair.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：启动页 → 3 秒闪屏 → HomeActivity 在 WebView 里打开 H5 首页；闪屏时按返回则不再打开
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppHost {

    @Test
    public void launcherOpensH5HomePage() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // afterSplash advances the main looper by 3 s and builds the activity the splash started.
        Activity home = afterSplash(splash);

        assertTrue(home instanceof HomeActivity);
        assertTrue(splash.isFinishing());
        WebView webView = (WebView) home.findViewById(R.id.webView);
        // The last loaded URL shows what HomeActivity asked its WebView to open.
        assertEquals("http://h5.rd.shop.example/collection/redm/index", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // The splash is taken through its full teardown before the 3 s pass, so any start still
        // queued would show up as the next started activity.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
