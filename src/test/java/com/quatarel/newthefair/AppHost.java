/*
 * Base class for Robolectric tests that run the app against a local ApiServer. startServer points
 * the app's API and WeChat token addresses at the server through system properties and resets
 * static request state, and stopServer shuts it down after each test class. Replies come back
 * asynchronously, so helpers such as idleUntil alternate draining the main looper and sleeping
 * until a condition holds. On top of that it offers SMS login, user lookup, taps, text reads,
 * driving the splash and home WebView to open screens, a lost-connection helper and screenshots.
 */
package com.quatarel.newthefair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestManager;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.LoginUserBean;
import com.quatarel.newthefair.api.bean.UserInfoBean;
import com.quatarel.newthefair.api.bean.part.ApiToken;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 描述：
 * Robolectric 宿主里跑应用的公共部分：替身服务器（API 域名指向它）、等网络回调、走过闪屏、截屏，
 * 以及各测试共用的接口回调、短信登录、点击、读文字、经首页 WebViewClient 打开界面
 */
public abstract class AppHost {

    /**
     * Shared by all tests in a class; networkDown stops it, and a test may replace it with a new
     * one on the same port.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server take a free port; baseUrl then reports the real address.
        server = ApiServer.start(0);
        System.setProperty("ntf.api.domain", server.baseUrl());
        System.setProperty("ntf.weixin.auth", server.baseUrl() + "/sns/oauth2/access_token"); // 微信的 code 换 token 也由替身服务器回答
        // 令牌重试计数和待发队列是应用的静态量，跨测试类留存：上一个类若在令牌流程中途停了服务器，计数不归零，之后的请求就只进队列、不发出
        JsonResponseHandler.apiCount = 0;
        RequestManager.getInstance(null).removeAllRequest();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** 等启动请求（token → init / dynamic）回来 */
    public static void waitForInit() throws InterruptedException {
        idleUntil(() -> NTFApplication.getInstance().getInitInfo() != null);
    }

    /** 一边跑主线程消息，一边等网络回调，最多 5 秒 */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms give the limit; on timeout it returns without error, so callers such
        // as login check results themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** 建起 intent 打开的界面 */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The target class comes from the intent's component, so the intent must name an
            // explicit component.
            Class<? extends Activity> clz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(clz, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 让 3 秒闪屏过去，建起它打开的界面 */
    public static Activity afterSplash(Activity splash) {
        // Moving the looper's clock forward 3 s fires the splash's delayed start; the started
        // intent is then read from the splash's shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /** 记下接口回调的结果；用 new Reply<T>() {} 建（父类要从子类的泛型参数解析出 T） */
    public abstract static class Reply<T> extends JsonResponseHandler<T> {
        /**
         * volatile because the callbacks may write these on another thread while done is polled
         * from the test thread.
         */
        public volatile T ok;
        public volatile String failed;

        @Override
        public void onSuccess(T obj) { ok = obj; }

        /**
         * Stores the body as text, so even a null body becomes the string null and still counts as
         * done.
         */
        @Override
        public void onFailure(String message, Throwable error, String response) { failed = String.valueOf(response); }

        public boolean done() { return ok != null || failed != null; }
    }

    /**
     * 用应用自己的接口短信验证码登录（新号码即注册），像登录页那样再取 common/dynamic，等应用记下登录用户，返回 uid
     */
    public static String login(String mobile) throws InterruptedException {
        waitForInit();
        // 启动时 init 和 dynamic 各自拿一次令牌：等令牌 300 ms 不再变，免得登录后会话又被换掉
        final String[] token = {""};
        final long[] since = {0};
        // Each poll compares the current token with the last one seen; a change resets since, so
        // the wait ends after 300 ms without a change, or at the idleUntil limit.
        idleUntil(() -> {
            ApiToken auth = NTFApplication.getInstance().getAuthInfo();
            String now = auth == null ? "" : String.valueOf(auth.getAccess_token());
            if (!now.equals(token[0])) { token[0] = now; since[0] = System.currentTimeMillis(); }
            return System.currentTimeMillis() - since[0] > 300;
        });
        Reply<LoginUserBean> sms = new Reply<LoginUserBean>() {};
        RequestApi.getSmsCode(mobile, "", sms);
        idleUntil(sms::done);
        Reply<CommonDynamicBean> in = new Reply<CommonDynamicBean>() {};
        // The code comes from the server's record of the last SMS sent to that number.
        RequestApi.loginSmsCode(mobile, server.lastSmsCode(mobile), in);
        idleUntil(in::done);
        // Both failure texts go into the message, so a failed code request is visible when login
        // fails.
        if (in.ok == null) throw new AssertionError("user/login: " + sms.failed + " / " + in.failed);
        RequestOnlyUpdate.sendCommonDynamicRequest();
        // Waiting until the application reports a logged-in user means the following userInfo call
        // runs under the new session.
        idleUntil(() -> NTFApplication.getInstance().mIsUserLogin);
        return userInfo("").getUid();
    }

    /** 服务端的用户资料（uid 为空：当前登录用户） */
    public static UserInfoDetail userInfo(String uid) throws InterruptedException {
        Reply<UserInfoBean> info = new Reply<UserInfoBean>() {};
        RequestApi.getUserInfo(uid, "", info);
        idleUntil(info::done);
        // If the request failed or timed out, ok stays null and this throws NullPointerException.
        return info.ok.getResult().getUser_info();
    }

    /** 点一下，再让主线程跑 500 ms：RippleView 的波纹（400 ms）结束后才回调，ButterKnife 的全局防连点也在这里复位 */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** 界面上 id 这个 TextView 的文字 */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 从启动页走过闪屏，到 H5 首页（HomeActivity） */
    public static Activity home() throws InterruptedException {
        waitForInit();
        return afterSplash(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** H5 页面跳转 url 时 WebView 所做的：交给界面自己的 WebViewClient */
    public static boolean bridge(Activity activity, String url) {
        WebView web = (WebView) activity.findViewById(R.id.webView);
        // The client is taken from the shadow and called directly; idling afterwards lets any work
        // it posted, such as starting an activity, run.
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /** 像首页 H5 里的链接那样打开界面：链接交给 HomeActivity 的 WebViewClient */
    public static Activity open(String link) throws InterruptedException {
        Activity home = home();
        bridge(home, link);
        // Only the activity started by the link is built and returned.
        return start(shadowOf(home).getNextStartedActivity());
    }

    /** 网络断了：停下替身服务器，返回它的端口（网络恢复时在同一端口再起：server = ApiServer.start(port)） */
    public static int networkDown() {
        // The port is read before stopping so the server can later be restarted at the address the
        // app still points to.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        return port;
    }

    /** 连不上时，请求连同 loopj 的重试都失败后错误页的提示"网络连接失败，点击重试"：等它显示出来 */
    public static TextView networkError(View errorLayout) throws InterruptedException {
        // The tip is taken to be the second child of the error layout.
        TextView tip = (TextView) ((ViewGroup) errorLayout).getChildAt(1);
        // Up to three waits of about 5 s each, ending early once the tip is shown; it is returned
        // even if still hidden.
        for (int i = 0; i < 3 && !tip.isShown(); i++) idleUntil(tip::isShown);
        return tip;
    }

    /** 把界面画进 target/screens/name.png */
    public static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Sizes are raised to at least 1 because createBitmap rejects a zero width or height,
        // which a decor view that has not been laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; it is false when the folder already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
