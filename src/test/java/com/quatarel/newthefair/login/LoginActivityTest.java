/*
 * Walks LoginActivity's screens against the stub server, each test starting from home and reaching
 * the next screen through the intent the previous one started. The flows covered are phone number,
 * SMS code with an image-code dialog when the server asks for one, and three wrong codes leading
 * to the SMS-plus-image-code page. Also covered are password login, the redirect of an account
 * with no password, and profile completion with an avatar. WeChat login and the third-party page
 * complete the set. Static helpers create accounts through RequestApi. When a test needs a reply
 * the stub server never sends, a local HttpServer takes over the API domain, and a Semaphore
 * decides when each of its answers is released.
 */
package com.quatarel.newthefair.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestManager;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.LogOutBean;
import com.quatarel.newthefair.api.bean.LoginUserBean;
import com.quatarel.newthefair.api.bean.UploadAvatarBean;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.honglou.wxapi.WXEntryActivity;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Semaphore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 登录：手机号 → 短信验证码（含图形验证码）、密码登录、手机号+短信+图形验证码、新账号完善资料、第三方登录页
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppHost {

    /**
     * Sets text straight on the EditText; text-change listeners still fire, as they would for
     * typing.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 用应用的接口开一个账号（短信登录 + 完善资料），服务端会话随之登录 */
    private static void signUp(String mobile, String nick, String password) throws InterruptedException {
        login(mobile);
        Reply<BaseData> regist = new Reply<BaseData>() {};
        RequestApi.registUserInfo(nick, "", "female", password, regist);
        idleUntil(regist::done);
    }

    /** 开一个账号后退出：服务端和应用都是未登录（启动时的 /common/dynamic 可能晚到，所以最后再清一次） */
    public static void register(String mobile, String nick, String password) throws InterruptedException {
        signUp(mobile, nick, password);
        Reply<LogOutBean> logout = new Reply<LogOutBean>() {};
        RequestApi.getLogout(logout);
        idleUntil(logout::done);
        NTFApplication.getInstance().saveUserInfo(null);
    }

    /** 开一个账号并让应用取回填好资料的登录用户（/common/dynamic） */
    public static void signIn(String mobile, String nick) throws InterruptedException {
        signUp(mobile, nick, "secret99");
        // The wait is on the nick rather than on the request, so an earlier reply that stores
        // another user cannot end it.
        RequestOnlyUpdate.sendCommonDynamicRequest();
        idleUntil(() -> nick.equals(loginNick()));
    }

    private Activity home;

    @Before
    public void openHome() throws InterruptedException {
        // Every test starts from home, whose H5 links are fed through bridge to open the login
        // pages.
        home = home();
    }

    /** 首页 H5 里的链接 newthefair://page/login 打开的手机号登录页 */
    private Activity phonePage() {
        bridge(home, "newthefair://page/login");
        // The link makes home start an activity, and building it from that intent gives the phone
        // page.
        return start(shadowOf(home).getNextStartedActivity());
    }

    /** 手机号页输入号码、下一步，打开验证码页（它自动发送短信） */
    private Activity captchaPage(String mobile) {
        Activity phone = phonePage();
        type(phone, R.id.etPhone, mobile);
        tap(phone.findViewById(R.id.rvNextBtn));
        // Tapping Next on a number with the privacy box left ticked starts the captcha page.
        return start(shadowOf(phone).getNextStartedActivity());
    }

    private static String loginNick() {
        // Null-safe read of the stored user's nick; null means nobody is logged in.
        return NTFApplication.getInstance().getLoginUser() == null ? null : NTFApplication.getInstance().getLoginUser().getNick();
    }

    /** 首页 H5 里的链接打开的登录页，留着它的 controller（离开时要销毁它） */
    private ActivityController<LoginActivity> linkedPage(String link) {
        bridge(home, link);
        // Keeping the ActivityController, unlike start, lets a test pause, resume and destroy the
        // page later.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /**
     * 应用的 API 域名改指一台只会这一种回复的本机服务器（替身服务器不发这样的回复）；
     * 每个请求等 gate 的一个许可才回复，测试由此定回复何时到
     */
    private static HttpServer replying(int status, String json, Semaphore gate) throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // domain property.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // Each request blocks here for one permit, so with a gate of 0 permits nothing is
            // answered until the test releases one; a gate created with 100 answers at once.
            gate.acquireUninterruptibly();
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length passed is the byte count of the UTF-8 body, not its character count,
            // since the JSON holds Chinese text.
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        System.setProperty("ntf.api.domain", "http://127.0.0.1:" + http.getAddress().getPort());
        return http;
    }

    /** 停掉它，API 域名指回替身服务器 */
    private static void stop(HttpServer http, Semaphore gate) {
        // Releasing 100 permits unblocks any handler still waiting before the server is stopped
        // with no delay.
        gate.release(100);
        http.stop(0);
        // Restoring the property sends later requests, including those of other tests, back to the
        // stub server.
        System.setProperty("ntf.api.domain", server.baseUrl());
    }

    /** 回复：转去另一个登录页，redirect_url 没有查询部分（?…） */
    private static String redirectTo(String url) {
        // The url is inserted without escaping, so it must not contain a double quote.
        return "{\"code\":42201,\"message\":{\"action\":\"toast\",\"text\":\"请换一种方式登录\"},\"result\":{\"redirect_url\":\"" + url + "\"}}";
    }

    /** page 随回复打开了短信+图形验证码页，带着号码 */
    private static Intent redirectedToPicPage(Activity page, String mobile) throws InterruptedException {
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        // A default of -1 makes a missing page extra fail the comparison instead of matching.
        assertEquals(SimpleLoginPage.LOGIN_PASSWD_PIC.getValue(), next.getIntExtra(LoginActivity.BUNDLE_KEY_PAGE, -1));
        assertEquals(mobile, next.getBundleExtra(LoginActivity.BUNDLE_KEY_ARGS).getString("mobile"));
        return next;
    }

    /** 请求未回就按返回键离开，界面随即销毁；这时才放回复回来，等它交到主线程 */
    private static void leaveBeforeAnswer(ActivityController<LoginActivity> page, Class<?> answer, Semaphore gate) throws InterruptedException {
        // onBackPressed followed by pause, stop and destroy follows the lifecycle of leaving the
        // page.
        page.get().onBackPressed();
        page.pause().stop().destroy();
        // One permit is released only now, so the single pending request is answered after the
        // page is gone.
        gate.release();
        // The wait ends once requestList holds no entry keyed by the answer class's toString().
        idleUntil(() -> !RequestManager.getInstance(NTFApplication.getContext()).requestList.containsKey(answer.toString()));
        // The main looper then runs whatever the answer handed to it while the page is already
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 点头像，相册里选回一张图（LoginActivity.onActivityResult 转给本页，随即上传） */
    private static void pickAvatar(Activity profile) {
        tap(profile.findViewById(R.id.ivAvatar));
        // Tapping the avatar starts a picker for result, and its intent is needed to route the
        // reply back.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 20×20 PNG is encoded so the upload reads valid image bytes through the content
        // resolver.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver hands this stream back when the URI is opened.
        shadowOf(profile.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Delivering RESULT_OK against the original request intent, with the photo URI as data,
        // triggers onActivityResult.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        // register leaves the account existing but logged out, so only the SMS login below can set
        // the nick.
        register("13900000001", "薛宝钗", "secret99");
        Activity captcha = captchaPage("13900000001");
        assertEquals("+86 13900000001", text(captcha, R.id.tvPhone));
        // The captcha page sends the SMS on open, and the toast appears once the stub server
        // answers.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证码已发送"));

        // lastSmsCode reads the code the stub server last issued for this number.
        type(captcha, R.id.etCaptcha, server.lastSmsCode("13900000001"));
        tap(captcha.findViewById(R.id.rvNextBtn));
        idleUntil(captcha::isFinishing);

        assertTrue(captcha.isFinishing());
        assertEquals("薛宝钗", loginNick());
        assertTrue(NTFApplication.getInstance().mIsUserLogin);
    }

    @Test
    public void smsCodeAsksForImageCodeWhenServerWantsOne() throws Exception {
        for (int i = 0; i < 5; i++) { // 同一号码十分钟内的第 6 条短信要先输入图形验证码
            Reply<LoginUserBean> sms = new Reply<LoginUserBean>() {};
            RequestApi.getSmsCode("13900000002", "", sms);
            idleUntil(sms::done);
        }
        // The sixth send, made by the captcha page on open, meets the image-code demand and shows
        // the dialog.
        captchaPage("13900000002");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.etShowPicCaptcha)).setText(server.lastImageCode("send_sms"));
        dialog.findViewById(R.id.btnPicSubmit).performClick();
        idleUntil(() -> !dialog.isShowing());

        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证码已发送"));
    }

    @Test
    public void threeWrongCodesLeadToSmsAndImageCodeLogin() throws Exception {
        register("13900000003", "史湘云", "secret99");
        Activity captcha = captchaPage("13900000003");
        // Three rounds of a wrong code; each round waits for its error toast and then resets the
        // shadow toast, so the next round waits for its own reply.
        for (int i = 0; i < 3; i++) {
            type(captcha, R.id.etCaptcha, "000000");
            tap(captcha.findViewById(R.id.rvNextBtn));
            idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码错误")); // 回应未到时还没有 toast
            ShadowToast.reset();
        }
        // After the third error, the captcha page opens the SMS-plus-image-code page and finishes
        // itself.
        idleUntil(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        Intent next = shadowOf(captcha).getNextStartedActivity();
        assertEquals(SimpleLoginPage.LOGIN_PASSWD_PIC.getValue(), next.getIntExtra(LoginActivity.BUNDLE_KEY_PAGE, -1));
        assertTrue(captcha.isFinishing());

        Activity pic = start(next);
        assertEquals("13900000003", text(pic, R.id.etPhone));
        type(pic, R.id.etSmsCaptcha, server.lastSmsCode("13900000003"));
        // The image code for the login scene comes from the stub server, like the SMS code above.
        type(pic, R.id.etPicCaptcha, server.lastImageCode("login"));
        tap(pic.findViewById(R.id.rvNextBtn));
        idleUntil(pic::isFinishing);

        assertEquals("史湘云", loginNick());
    }

    @Test
    public void passwordLogin() throws Exception {
        register("13900000004", "林黛玉", "secret99");
        Activity phone = phonePage();
        tap(phone.findViewById(R.id.tvPasswdLogin));
        Activity pwd = start(shadowOf(phone).getNextStartedActivity());
        assertEquals("使用密码登录", text(pwd, R.id.tvLabel));

        type(pwd, R.id.etPhone, "13900000004");
        tap(pwd.findViewById(R.id.rvNextBtn)); // 没输密码：只提示，不登录
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(NTFApplication.getInstance().getLoginUser());

        type(pwd, R.id.etPasswd, "secret99");
        tap(pwd.findViewById(R.id.rvNextBtn));
        idleUntil(pwd::isFinishing);
        assertEquals("林黛玉", loginNick());
    }

    @Test
    public void passwordLoginOfSmsOnlyAccountIsSentToSmsPage() throws Exception {
        Reply<LoginUserBean> sms = new Reply<LoginUserBean>() {};
        RequestApi.getSmsCode("13900000005", "", sms);
        idleUntil(sms::done);
        Reply<CommonDynamicBean> login = new Reply<CommonDynamicBean>() {};
        RequestApi.loginSmsCode("13900000005", server.lastSmsCode("13900000005"), login); // 新账号，未设密码
        idleUntil(login::done);
        Activity phone = phonePage();
        tap(phone.findViewById(R.id.tvPasswdLogin));
        Activity pwd = start(shadowOf(phone).getNextStartedActivity());

        type(pwd, R.id.etPhone, "13900000005");
        type(pwd, R.id.etPasswd, "secret99");
        tap(pwd.findViewById(R.id.rvNextBtn));
        idleUntil(() -> shadowOf(pwd).peekNextStartedActivity() != null);

        // 服务端 redirect_url = newthefair://page/login/verify?… → UrlScheme.login → 验证码页
        assertEquals("该账号未设置密码，请使用验证码登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(pwd).getNextStartedActivity();
        assertEquals(SimpleLoginPage.LOGIN_CAPTCHA.getValue(), next.getIntExtra(LoginActivity.BUNDLE_KEY_PAGE, -1));
        assertEquals("13900000005", next.getBundleExtra(LoginActivity.BUNDLE_KEY_ARGS).getString("mobile"));
        // The redirect leaves no user stored.
        assertNull(NTFApplication.getInstance().getLoginUser());
    }

    @Test
    public void newAccountCompletesProfileWithAvatar() throws Exception {
        Activity captcha = captchaPage("13900000006");
        idleUntil(() -> server.lastSmsCode("13900000006") != null);
        type(captcha, R.id.etCaptcha, server.lastSmsCode("13900000006"));
        tap(captcha.findViewById(R.id.rvNextBtn));
        // For a number with no account, the SMS login opens profile completion instead of
        // finishing.
        idleUntil(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        Activity profile = start(shadowOf(captcha).getNextStartedActivity());
        assertEquals("完善个人信息", text(profile, R.id.tvLabel));

        pickAvatar(profile);
        type(profile, R.id.etNickName, "妙玉");
        ((RadioButton) profile.findViewById(R.id.rbFemale)).setChecked(true);
        type(profile, R.id.etPasswd, "secret99");
        idleUntil(() -> profile.findViewById(R.id.loadingAnimator).getVisibility() == View.GONE); // 头像传完
        tap(profile.findViewById(R.id.rvNextBtn));
        idleUntil(profile::isFinishing);

        assertEquals("妙玉", loginNick());
        // The server's record is checked for the submitted gender and an uploaded avatar.
        UserInfoDetail me = userInfo(null);
        assertEquals("female", me.getSex());
        assertFalse(me.getAvatar().endsWith("/img/avatar")); // 不再是默认头像
    }

    /** 登录页点微信；微信把 code 放进 Intent 交给 WXEntryActivity（宿主的一半）；回到登录页，它去换 openid、/user/union_login */
    private ActivityController<LoginActivity> weChatReturns(String code) {
        ActivityController<LoginActivity> login = linkedPage("newthefair://page/login");
        // Tapping the button sends the auth request, and the test then supplies the SDK's reply
        // itself.
        tap(login.get().findViewById(R.id.rlWeixin));
        login.pause(); // 微信到了前台
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle extras = new Bundle();
        // toBundle writes the response fields, including code, into the extras WXEntryActivity is
        // built with.
        resp.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)).setup();
        // The page resumes only after WXEntryActivity has run, so the code is there when it
        // resumes.
        login.resume();
        return login;
    }

    /** 微信登录，返回登录的 uid */
    private String weChatLogin(String code) throws InterruptedException {
        ActivityController<LoginActivity> login = weChatReturns(code);
        // Both must hold: the app marks the user logged in and the login page closes itself.
        idleUntil(() -> NTFApplication.getInstance().mIsUserLogin && login.get().isFinishing());
        assertEquals("微信用户", loginNick());
        return userInfo("").getUid();
    }

    @Test
    public void weChatLoginLogsInAndFindsTheSameAccountAgain() throws Exception {
        String uid = weChatLogin("wx-code-8");
        NTFApplication.getInstance().saveUserInfo(null); // 应用里退出
        // The same code must lead to the same account, so the second login returns the first one's
        // uid.
        assertEquals(uid, weChatLogin("wx-code-8"));
    }

    /** 第三方登录被服务器转去手机号登录页，地址没有查询部分：打开它，关掉本页 */
    @Test
    public void weChatLoginRedirectWithoutQueryOpensThatPage() throws Exception {
        // 100 permits let every request answer at once, since only the reply's content matters
        // here.
        Semaphore open = new Semaphore(100);
        HttpServer reply = replying(422, redirectTo("newthefair://page/login"), open);
        try {
            ActivityController<LoginActivity> login = weChatReturns("wx-code-9");
            idleUntil(login.get()::isFinishing);
            assertEquals("请换一种方式登录", ShadowToast.getTextOfLatestToast());
            assertEquals(SimpleLoginPage.LOGIN_PHONE.getValue(), shadowOf(login.get()).getNextStartedActivity().getIntExtra(LoginActivity.BUNDLE_KEY_PAGE, -1));
        } finally {
            // finally restores the stub server even when an assertion fails, so later tests still
            // reach it.
            stop(reply, open);
        }
    }

    /** 验证码页、短信+图形验证码页的登录和发短信，回复转去的地址没有查询部分：照样打开那一页 */
    @Test
    public void redirectWithoutQueryOpensThePageItNames() throws Exception {
        Activity phone = phonePage();
        type(phone, R.id.etPhone, "13900000008");
        tap(phone.findViewById(R.id.rvNextBtn));
        Intent captchaPage = shadowOf(phone).getNextStartedActivity();
        // The page sends its SMS on open, still through the stub server, because replying is
        // installed only afterwards.
        Activity captcha = start(captchaPage); // 短信由替身服务器照常发出
        idleUntil(() -> server.lastSmsCode("13900000008") != null);
        Semaphore open = new Semaphore(100);
        // From here on, every request gets the redirect to the image-code page with no query part.
        HttpServer reply = replying(422, redirectTo("newthefair://page/login/imagecode"), open);
        try {
            type(captcha, R.id.etCaptcha, server.lastSmsCode("13900000008"));
            tap(captcha.findViewById(R.id.rvNextBtn));
            Intent picPage = redirectedToPicPage(captcha, "13900000008"); // 登录
            // Starting the captcha intent again sends the SMS on open, and that reply redirects as
            // well.
            redirectedToPicPage(start(captchaPage), "13900000008"); // 打开就发的短信

            Activity pic = start(picPage);
            // Resending from the image-code page also meets the redirect.
            tap(pic.findViewById(R.id.llResetGetSms));
            redirectedToPicPage(pic, "13900000008"); // 重发短信
            // A fresh page is built from the same intent, since the previous one was redirected
            // away.
            pic = start(picPage);
            type(pic, R.id.etSmsCaptcha, "123456");
            type(pic, R.id.etPicCaptcha, "1234");
            tap(pic.findViewById(R.id.rvNextBtn));
            redirectedToPicPage(pic, "13900000008"); // 登录
        } finally {
            stop(reply, open);
        }
    }

    /** 请求未回就离开各登录页：晚到的回复不再碰已解绑的控件和已离开的界面 */
    @Test
    public void leavingALoginPageBeforeItsAnswerDoesNotCrash() throws Exception {
        // Zero permits means no request is answered until leaveBeforeAnswer releases one.
        Semaphore gate = new Semaphore(0);
        // result is null, so the late reply carries no redirect to follow.
        HttpServer reply = replying(422, "{\"code\":42201,\"message\":{\"action\":\"toast\",\"text\":\"请稍后再试\"},\"result\":null}", gate);
        try {
            Activity phone = phonePage();
            type(phone, R.id.etPhone, "13900000009");
            tap(phone.findViewById(R.id.rvNextBtn));
            // The page is built through a controller rather than start, so it can be destroyed
            // before the answer arrives.
            ActivityController<LoginActivity> captcha = Robolectric.buildActivity(LoginActivity.class, shadowOf(phone).getNextStartedActivity()).setup();
            leaveBeforeAnswer(captcha, LoginUserBean.class, gate); // 验证码页打开就发的短信

            ActivityController<LoginActivity> pwd = linkedPage("newthefair://page/login/password");
            type(pwd.get(), R.id.etPhone, "13900000009");
            type(pwd.get(), R.id.etPasswd, "secret99");
            tap(pwd.get().findViewById(R.id.rvNextBtn));
            leaveBeforeAnswer(pwd, CommonDynamicBean.class, gate); // 密码登录

            ActivityController<LoginActivity> pic = linkedPage("newthefair://page/login/imagecode");
            type(pic.get(), R.id.etPhone, "13900000009");
            type(pic.get(), R.id.etSmsCaptcha, "123456");
            type(pic.get(), R.id.etPicCaptcha, "1234");
            tap(pic.get().findViewById(R.id.rvNextBtn));
            leaveBeforeAnswer(pic, CommonDynamicBean.class, gate); // 短信+图形验证码登录

            // The profile page is opened twice, once for the avatar upload and once anew for the
            // profile submit, and each copy is left before its answer.
            ActivityController<LoginActivity> profile = linkedPage("newthefair://page/login/info");
            pickAvatar(profile.get());
            leaveBeforeAnswer(profile, UploadAvatarBean.class, gate); // 上传头像
            profile = linkedPage("newthefair://page/login/info");
            type(profile.get(), R.id.etNickName, "晴雯");
            type(profile.get(), R.id.etPasswd, "secret99");
            tap(profile.get().findViewById(R.id.rvNextBtn));
            leaveBeforeAnswer(profile, BaseData.class, gate); // 提交资料
        } finally {
            stop(reply, gate);
        }
    }

    @Test
    public void privacyBoxTickDecidesWhetherSmsPageProceeds() {
        Activity phone = phonePage();
        type(phone, R.id.etPhone, "13900000007");
        CheckBox box = (CheckBox) phone.findViewById(R.id.cbPrivacyPolicy);
        // The box starts ticked, so this tap unticks it.
        tap(box); // 取消勾选
        assertFalse(box.isChecked());
        tap(phone.findViewById(R.id.rvNextBtn));
        assertEquals("请先同意隐私政策后再继续", ShadowToast.getTextOfLatestToast());
        // No activity start is recorded while the box is unticked.
        assertNull(shadowOf(phone).getNextStartedActivity());

        tap(box); // 再勾上
        tap(phone.findViewById(R.id.rvNextBtn));
        assertEquals(SimpleLoginPage.LOGIN_CAPTCHA.getValue(), shadowOf(phone).getNextStartedActivity().getIntExtra(LoginActivity.BUNDLE_KEY_PAGE, -1));
    }

    @Test
    public void h5LoginOpensThirdPartyPage() {
        // This scheme, with cancel=true, opens the third-party login page instead of the phone
        // page.
        bridge(home, "taooweb://login?cancel=true");
        Activity third = start(shadowOf(home).getNextStartedActivity());

        assertEquals("第三方登录/注册", text(third, R.id.tvLabel));
        // On this page the container is hidden and the WeChat entry is shown.
        assertEquals(View.GONE, third.findViewById(R.id.container).getVisibility());
        assertTrue(third.findViewById(R.id.rlWeixin).isShown());
        tap(third.findViewById(R.id.rlClose));
        assertTrue(third.isFinishing());
    }
}
