// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*), which no registry serves.
// WeChat is not installed here: sendReq sends nothing and returns false; handleIntent decodes a
// response (see BaseResp.toBundle) or request that an Intent carries and hands it to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoWeChatApi();
    }

    private static final class NoWeChatApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false; // no WeChat app to register with
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false; // no WeChat app to send to
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent != null ? intent.getExtras() : null;
            if (extras == null || handler == null || !extras.containsKey("_wxapi_command_type")) {
                return false;
            }
            int type = extras.getInt("_wxapi_command_type");
            SendAuth.Resp resp = new SendAuth.Resp();
            if (type == resp.getType()) {
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
            if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                handler.onReq(new ShowMessageFromWX.Req());
                return true;
            }
            return false;
        }
    }
}
