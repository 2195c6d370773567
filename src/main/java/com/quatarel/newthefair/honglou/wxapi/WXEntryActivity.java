/*
 * Receives callbacks from the WeChat SDK. On creation and on each new intent, the intent is handed
 * to the IWXAPI, which calls back onReq or onResp on this activity. A successful response yields
 * an authorization code that is stored on the application object under the key "wechat", after
 * which the activity closes.
 */
package com.quatarel.newthefair.honglou.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.BaseActivity;
import com.quatarel.newthefair.base.utils.LogUtil;

/**
 * 微信授权接口的回调
 */

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private final static String TAG=WXEntryActivity.class.getSimpleName();
	
	// IWXAPI 是第三方app和微信通信的openApi接口
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The API object must exist before handleIntent runs, because handleIntent dereferences
        // it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        handleIntent(getIntent());
    }
    
    private void handleIntent(Intent i){
        try {
            // Any exception while parsing the intent is caught and logged, so a malformed intent
            // does not crash the activity.
            api.handleIntent(i, this);
        } catch (Exception e) {
        	LogUtil.e(e.getMessage(),e.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the newest one; otherwise the
        // original intent would be processed again.
        setIntent(intent);
        handleIntent(getIntent());
    }

	@Override
	public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                String code = authResp.code;
                NTFApplication.getInstance().set("wechat",code);
                break;
            default:
                break;
        }
		// Runs for every response, successful or not, so the activity always closes after a
		// callback.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
	}

	private void goToGetMsg() {
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
    }
}
