package com.quatarel.newthefair.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.honglou.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 微信授权回调：把 code 存到 "wechat"，LoginActivity.onResume 再拿它去换 token（整条微信登录见 LoginActivityTest）
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends AppHost {

    @Test
    public void authResponseStoresCodeAndCloses() {
        SendAuth.Resp resp = new SendAuth.Resp(); // 微信把回应放在 Intent 的 extras 里交回
        resp.code = "wx-code-1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);

        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();

        assertEquals("wx-code-1", NTFApplication.get("wechat", ""));
        assertTrue(entry.isFinishing());
    }
}
