package com.quatarel.newthefair.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.LogOutBean;
import com.quatarel.newthefair.api.bean.LoginUserBean;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.honglou.wxapi.WXEntryActivity;
import com.quatarel.newthefair.ui.LoginActivity;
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
        RequestOnlyUpdate.sendCommonDynamicRequest();
        idleUntil(() -> nick.equals(loginNick()));
    }

    private Activity home;

    @Before
    public void openHome() throws InterruptedException {
        home = home();
    }

    /** 首页 H5 里的链接 newthefair://page/login 打开的手机号登录页 */
    private Activity phonePage() {
        bridge(home, "newthefair://page/login");
        return start(shadowOf(home).getNextStartedActivity());
    }

    /** 手机号页输入号码、下一步，打开验证码页（它自动发送短信） */
    private Activity captchaPage(String mobile) {
        Activity phone = phonePage();
        type(phone, R.id.etPhone, mobile);
        tap(phone.findViewById(R.id.rvNextBtn));
        return start(shadowOf(phone).getNextStartedActivity());
    }

    private static String loginNick() {
        return NTFApplication.getInstance().getLoginUser() == null ? null : NTFApplication.getInstance().getLoginUser().getNick();
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        register("13900000001", "薛宝钗", "secret99");
        Activity captcha = captchaPage("13900000001");
        assertEquals("+86 13900000001", text(captcha, R.id.tvPhone));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证码已发送"));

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
        for (int i = 0; i < 3; i++) {
            type(captcha, R.id.etCaptcha, "000000");
            tap(captcha.findViewById(R.id.rvNextBtn));
            idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码错误"));
            ShadowToast.reset();
        }
        idleUntil(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        Intent next = shadowOf(captcha).getNextStartedActivity();
        assertEquals(3, next.getIntExtra(LoginActivity.BUNDLE_KEY_PAGE, -1)); // LOGIN_PASSWD_PIC
        assertTrue(captcha.isFinishing());

        Activity pic = start(next);
        assertEquals("13900000003", text(pic, R.id.etPhone));
        type(pic, R.id.etSmsCaptcha, server.lastSmsCode("13900000003"));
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
        assertEquals(1, next.getIntExtra(LoginActivity.BUNDLE_KEY_PAGE, -1)); // LOGIN_CAPTCHA
        assertEquals("13900000005", next.getBundleExtra(LoginActivity.BUNDLE_KEY_ARGS).getString("mobile"));
        assertNull(NTFApplication.getInstance().getLoginUser());
    }

    @Test
    public void newAccountCompletesProfileWithAvatar() throws Exception {
        Activity captcha = captchaPage("13900000006");
        idleUntil(() -> server.lastSmsCode("13900000006") != null);
        type(captcha, R.id.etCaptcha, server.lastSmsCode("13900000006"));
        tap(captcha.findViewById(R.id.rvNextBtn));
        idleUntil(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        Activity profile = start(shadowOf(captcha).getNextStartedActivity());
        assertEquals("完善个人信息", text(profile, R.id.tvLabel));

        tap(profile.findViewById(R.id.ivAvatar)); // 相册选图 → LoginActivity.onActivityResult → 上传头像
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        type(profile, R.id.etNickName, "妙玉");
        ((RadioButton) profile.findViewById(R.id.rbFemale)).setChecked(true);
        type(profile, R.id.etPasswd, "secret99");
        idleUntil(() -> profile.findViewById(R.id.loadingAnimator).getVisibility() == View.GONE); // 头像传完
        tap(profile.findViewById(R.id.rvNextBtn));
        idleUntil(profile::isFinishing);

        assertEquals("妙玉", loginNick());
        UserInfoDetail me = userInfo(null);
        assertEquals("female", me.getSex());
        assertFalse(me.getAvatar().endsWith("/img/avatar")); // 不再是默认头像
    }

    /** 登录页点微信；微信把 code 放进 Intent 交给 WXEntryActivity（宿主的一半）；回到登录页换 openid、/user/union_login，返回登录的 uid */
    private String weChatLogin(String code) throws InterruptedException {
        bridge(home, "newthefair://page/login");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        tap(login.get().findViewById(R.id.rlWeixin));
        login.pause(); // 微信到了前台
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)).setup();
        login.resume();
        idleUntil(() -> NTFApplication.getInstance().mIsUserLogin && login.get().isFinishing());
        assertEquals("微信用户", loginNick());
        return userInfo("").getUid();
    }

    @Test
    public void weChatLoginLogsInAndFindsTheSameAccountAgain() throws Exception {
        String uid = weChatLogin("wx-code-8");
        NTFApplication.getInstance().saveUserInfo(null); // 应用里退出
        assertEquals(uid, weChatLogin("wx-code-8"));
    }

    @Test
    public void privacyBoxTickDecidesWhetherSmsPageProceeds() {
        Activity phone = phonePage();
        type(phone, R.id.etPhone, "13900000007");
        CheckBox box = (CheckBox) phone.findViewById(R.id.cbPrivacyPolicy);
        tap(box); // 取消勾选
        assertFalse(box.isChecked());
        tap(phone.findViewById(R.id.rvNextBtn));
        assertEquals("请先同意隐私政策后再继续", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phone).getNextStartedActivity());

        tap(box); // 再勾上
        tap(phone.findViewById(R.id.rvNextBtn));
        assertEquals(1, shadowOf(phone).getNextStartedActivity().getIntExtra(LoginActivity.BUNDLE_KEY_PAGE, -1)); // LOGIN_CAPTCHA
    }

    @Test
    public void h5LoginOpensThirdPartyPage() {
        bridge(home, "taooweb://login?cancel=true");
        Activity third = start(shadowOf(home).getNextStartedActivity());

        assertEquals("第三方登录/注册", text(third, R.id.tvLabel));
        assertEquals(View.GONE, third.findViewById(R.id.container).getVisibility());
        assertTrue(third.findViewById(R.id.rlWeixin).isShown());
        tap(third.findViewById(R.id.rlClose));
        assertTrue(third.isFinishing());
    }
}
