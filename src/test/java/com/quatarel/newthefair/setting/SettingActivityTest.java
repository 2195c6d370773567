/*
 * Tests the settings screen and the pages it opens. Each test runs after signedIn has waited for
 * app init and signed in the same account. The tests cover the version and cache-size display,
 * clearing the cache, and the about link. They also cover editing the nick and description through
 * the personal page, confirmed by a fresh server fetch, and saving then leaving before the reply
 * arrives. The last one covers logout, with its confirm dialog, the return to H5 home, and the
 * server session check.
 */
package com.quatarel.newthefair.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.HomeActivity;
import com.quatarel.newthefair.ui.ModifyDescActivity;
import com.quatarel.newthefair.ui.ModifyNickActivity;
import com.quatarel.newthefair.ui.SettingActivity;
import com.quatarel.newthefair.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.quatarel.newthefair.login.LoginActivityTest.signIn;
import static com.quatarel.newthefair.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 设置：版本号、缓存大小与清除、关于我们、个人信息（改昵称/简介，保存中离开也记下）、退出登录
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppHost {

    @Before
    public void signedIn() throws InterruptedException {
        waitForInit();
        signIn("13700000001", "史湘云");
    }

    /** 我的 → 齿轮：UIHelper.showActivity(ctx, SettingActivity.class)，不带参数 */
    private static Activity settings() {
        // Starts SettingActivity with a bare intent carrying no extras, as the gear entry does.
        return start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    @Test
    public void showsVersionCacheAndAbout() throws Exception {
        // Writes 2048 bytes into the cache dir. The size label should read 2048 / 1024 = 2.00KB,
        // with two decimals.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Activity setting = settings();
        // The size text appears later, so the test waits for the exact string instead of reading
        // it at once.
        idleUntil(() -> "2.00KB".equals(text(setting, R.id.tvCacheSize)));
        assertEquals("0.100", text(setting, R.id.tvVersion));
        assertEquals("2.00KB", text(setting, R.id.tvCacheSize));

        tap(setting.findViewById(R.id.rlClearCache));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the label reads "0KB", without the two decimals shown for a nonzero
        // size.
        assertEquals("0KB", text(setting, R.id.tvCacheSize));
        assertFalse(cached.exists());

        tap(setting.findViewById(R.id.rlAbout));
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://h5-test.example/about_us", about.getStringExtra("browser_url"));
    }

    @Test
    public void personalInfoEditsNickAndDesc() throws Exception {
        Activity setting = settings();
        tap(setting.findViewById(R.id.rlPersonal));
        Activity personal = start(shadowOf(setting).getNextStartedActivity());
        assertEquals("史湘云", text(personal, R.id.tvNick));

        tap(personal.findViewById(R.id.rlNick));
        Activity nick = start(shadowOf(personal).getNextStartedActivity());
        // The nick field opens prefilled with the current nick.
        assertEquals("史湘云", text(nick, R.id.etNickName));
        type(nick, R.id.etNickName, "枕霞旧友");
        tap(nick.findViewById(R.id.tvConfirm));
        idleUntil(nick::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        tap(personal.findViewById(R.id.rlDesc));
        Activity desc = start(shadowOf(personal).getNextStartedActivity());
        ((EditText) desc.findViewById(R.id.editContent)).setText("是真名士自风流");
        tap(desc.findViewById(R.id.tvConfirm));
        idleUntil(desc::isFinishing);

        // Clears the stored user so the non-null wait below can only pass once the dynamic request
        // has stored the server's copy.
        NTFApplication.getInstance().saveUserInfo(null); // 再从服务端取回：它存下了两项
        RequestOnlyUpdate.sendCommonDynamicRequest();
        idleUntil(() -> NTFApplication.getInstance().getLoginUser() != null);
        assertEquals("枕霞旧友", NTFApplication.getInstance().getLoginUser().getNick());
        assertEquals("是真名士自风流", NTFApplication.getInstance().getLoginUser().getDesc());
    }

    /** 点保存，不等回应就按返回键离开（界面销毁） */
    private static void saveAndLeave(ActivityController<? extends Activity> edit) {
        // Clicks save, sends back, then drives the controller through pause, stop and destroy. The
        // page is gone while the save request may still be pending.
        Activity page = edit.get();
        page.findViewById(R.id.tvConfirm).performClick();
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        edit.pause().stop().destroy();
    }

    @Test
    public void leavingBeforeTheSaveAnswersKeepsWhatWasSaved() throws Exception {
        Activity setting = settings();
        tap(setting.findViewById(R.id.rlPersonal));
        Activity personal = start(shadowOf(setting).getNextStartedActivity());

        tap(personal.findViewById(R.id.rlNick));
        // Built through a controller rather than start, so saveAndLeave can destroy it.
        ActivityController<ModifyNickActivity> nick = Robolectric.buildActivity(ModifyNickActivity.class, shadowOf(personal).getNextStartedActivity()).setup();
        type(nick.get(), R.id.etNickName, "枕霞旧友");
        saveAndLeave(nick);
        // The stored nick must still update after its page has been destroyed.
        idleUntil(() -> "枕霞旧友".equals(NTFApplication.getInstance().getLoginUser().getNick()));
        assertEquals("枕霞旧友", NTFApplication.getInstance().getLoginUser().getNick());

        tap(personal.findViewById(R.id.rlDesc));
        ActivityController<ModifyDescActivity> desc = Robolectric.buildActivity(ModifyDescActivity.class, shadowOf(personal).getNextStartedActivity()).setup();
        type(desc.get(), R.id.editContent, "醉眠芍药裀");
        saveAndLeave(desc);
        idleUntil(() -> "醉眠芍药裀".equals(NTFApplication.getInstance().getLoginUser().getDesc()));
        assertEquals("醉眠芍药裀", NTFApplication.getInstance().getLoginUser().getDesc());
    }

    @Test
    public void logoutReturnsToH5Home() throws Exception {
        Activity setting = settings();
        tap(setting.findViewById(R.id.rlExitLogin));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's body text is checked before accepting.
        assertEquals("确定要退出登录吗？", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        tap(confirm.findViewById(R.id.tvConfirm));
        idleUntil(setting::isFinishing);

        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(NTFApplication.getInstance().getLoginUser());
        assertFalse(NTFApplication.getInstance().mIsUserLogin);
        Intent home = shadowOf(setting).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("http://h5.rd.shop.example/collection/redm/index", home.getStringExtra("browser_url"));
        // Fetches common dynamic again; a null user shows the server session was ended too.
        Reply<CommonDynamicBean> dynamic = new Reply<CommonDynamicBean>() {}; // 服务端会话也已退出
        RequestApi.getCommonDynamic(dynamic);
        idleUntil(() -> dynamic.ok != null);
        assertNull(dynamic.ok.getResult().getUser());
    }
}
