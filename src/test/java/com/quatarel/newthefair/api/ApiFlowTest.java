/*
 * Exercises the request layer against the stub server in three cases. Start-up must store the init
 * data and an access token. A request sent after the token and the cached header are cleared must
 * still succeed and leave a fresh token behind. A business error must reach the caller's failure
 * path carrying the server's message, with no user logged in.
 */
package com.quatarel.newthefair.api;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.api.bean.CheckServerStatusBean;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 接口链路：启动请求、令牌流程（60000 → /auth/token → 重发）、业务错误交给调用方的 onFailure
 */
@RunWith(RobolectricTestRunner.class)
public class ApiFlowTest extends AppHost {

    @Test
    public void startUpStoresInitData() throws Exception {
        // This is checked before waitForInit because a fresh application has no token until the
        // start-up requests answer.
        assertNull(NTFApplication.getInstance().getAuthInfo());
        waitForInit();

        Init init = NTFApplication.getInstance().getInitInfo();
        assertNotNull(init);
        assertTrue(init.getControl_list().getLogin_type().getCn().contains("mobile"));
        assertNotNull(NTFApplication.getInstance().getAuthInfo().getAccess_token());
    }

    @Test
    public void requestWithoutTokenFetchesOneAndIsResent() throws Exception {
        waitForInit();
        // Clearing both the stored token and the client's cached header makes the next request go
        // out with no token, so its success shows a token was fetched and the request resent.
        NTFApplication.getInstance().setAuthInfo(null);
        ApiHttpClient.resetHeader();

        Reply<CheckServerStatusBean> answer = new Reply<CheckServerStatusBean>() {};
        RequestApi.getCheckServerStatus(answer);
        idleUntil(() -> answer.ok != null);

        assertTrue(answer.ok.OK());
        assertNotNull(answer.ok.getResult());
        assertNotNull(NTFApplication.getInstance().getAuthInfo().getAccess_token());
    }

    @Test
    public void businessErrorReachesOnFailureWithServerMessage() throws Exception {
        waitForInit();
        Reply<CommonDynamicBean> failure = new Reply<CommonDynamicBean>() {};
        RequestApi.loginSmsCode("13800138000", "000000", failure);
        idleUntil(() -> failure.failed != null);

        // The failure payload is parsed back into BaseData to read the server's code and message
        // text.
        BaseData data = JsonUtils.parseJson(failure.failed, BaseData.class);
        assertTrue(data.getCode() != 0);
        assertEquals("验证码已失效，请重新获取", data.getMessage().getText());
        assertNull(NTFApplication.getInstance().getLoginUser());
    }
}
