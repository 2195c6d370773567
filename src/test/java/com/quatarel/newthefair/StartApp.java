package com.quatarel.newthefair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 描述：
 * 启动应用：Robolectric 是宿主。先起替身服务器并把 API 域名指向它，再从启动页进入，
 * 等 3 秒闪屏过去，打印现在在最上面的界面和它显示的内容，并把每屏存成 target/screens/*.png。
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(0);
        System.setProperty("ntf.api.domain", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForInit();
        System.out.println("启动：" + splash.getClass().getSimpleName() + "，服务器 " + server.baseUrl());
        System.out.println("令牌：" + JSON.toJSONString(NTFApplication.getInstance().getAuthInfo()));
        System.out.println("init：" + JSON.toJSONString(NTFApplication.getInstance().getInitInfo()));
        System.out.println("dynamic 用户：" + JSON.toJSONString(NTFApplication.getInstance().getLoginUser()));
        screenshot(splash, "1-splash");

        Activity home = afterSplash(splash);
        WebView webView = (WebView) home.findViewById(R.id.webView);
        System.out.println("现在：" + home.getClass().getSimpleName() + "，网页 " + shadowOf(webView).getLastLoadedUrl());
        screenshot(home, "2-home");
    }

    /** 等启动请求（token → init / dynamic）回来 */
    public static void waitForInit() throws InterruptedException {
        idleUntil(() -> NTFApplication.getInstance().getInitInfo() != null);
    }

    /** 一边跑主线程消息，一边等网络回调，最多 5 秒 */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** 让 3 秒闪屏过去，建起它打开的界面 */
    static Activity afterSplash(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 把界面画进 PNG */
    public static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
