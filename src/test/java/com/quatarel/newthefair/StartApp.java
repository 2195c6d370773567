/*
 * Boots the app from SplashActivity inside the Robolectric host and waits for the start-up
 * requests to finish. It then prints the stored token, the init data and the dynamic user as JSON.
 * Finally it moves past the splash to the next screen, prints that screen's WebView's last loaded
 * URL, and saves a screenshot of each screen.
 */
package com.quatarel.newthefair;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * 描述：
 * 启动应用：Robolectric 是宿主。先起替身服务器并把 API 域名指向它，再从启动页进入，
 * 等 3 秒闪屏过去，打印现在在最上面的界面和它显示的内容，并把每屏存成 target/screens/*.png。
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHost {

    @Test
    public void start() throws Exception {
        // setup() drives the splash through create, start and resume, so its start-up logic has
        // already run before waitForInit is called.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForInit();
        System.out.println("启动：" + splash.getClass().getSimpleName() + "，服务器 " + server.baseUrl());
        System.out.println("令牌：" + JSON.toJSONString(NTFApplication.getInstance().getAuthInfo()));
        System.out.println("init：" + JSON.toJSONString(NTFApplication.getInstance().getInitInfo()));
        System.out.println("dynamic 用户：" + JSON.toJSONString(NTFApplication.getInstance().getLoginUser()));
        screenshot(splash, "1-splash");

        Activity home = afterSplash(splash);
        // The cast assumes the screen reached after the splash holds a WebView under R.id.webView.
        WebView webView = (WebView) home.findViewById(R.id.webView);
        System.out.println("现在：" + home.getClass().getSimpleName() + "，网页 " + shadowOf(webView).getLastLoadedUrl());
        screenshot(home, "2-home");
    }
}
