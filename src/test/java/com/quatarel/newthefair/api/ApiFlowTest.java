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

import java.util.concurrent.atomic.AtomicReference;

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
        NTFApplication.getInstance().setAuthInfo(null);
        ApiHttpClient.resetHeader();

        final AtomicReference<CheckServerStatusBean> answer = new AtomicReference<>();
        RequestApi.getCheckServerStatus(new JsonResponseHandler<CheckServerStatusBean>() {
            @Override
            public void onSuccess(CheckServerStatusBean obj) {
                answer.set(obj);
            }

            @Override
            public void onFailure(String message, Throwable error, String responseString) {
            }
        });
        idleUntil(() -> answer.get() != null);

        assertTrue(answer.get().OK());
        assertNotNull(answer.get().getResult());
        assertNotNull(NTFApplication.getInstance().getAuthInfo().getAccess_token());
    }

    @Test
    public void businessErrorReachesOnFailureWithServerMessage() throws Exception {
        waitForInit();
        final AtomicReference<String> failure = new AtomicReference<>();
        RequestApi.loginSmsCode("13800138000", "000000", new JsonResponseHandler<CommonDynamicBean>() {
            @Override
            public void onSuccess(CommonDynamicBean obj) {
            }

            @Override
            public void onFailure(String message, Throwable error, String responseString) {
                failure.set(responseString);
            }
        });
        idleUntil(() -> failure.get() != null);

        BaseData data = JsonUtils.parseJson(failure.get(), BaseData.class);
        assertTrue(data.getCode() != 0);
        assertEquals("验证码已失效，请重新获取", data.getMessage().getText());
        assertNull(NTFApplication.getInstance().getLoginUser());
    }
}
