// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk.*), which no registry serves with this API: the app's handle on the Weibo client for sharing.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
    /** Hands the message to the Weibo client; false when it could not (no client installed). */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
