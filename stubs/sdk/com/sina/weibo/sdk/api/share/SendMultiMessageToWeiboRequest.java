// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk.*), which no registry serves with this API: a share request to the Weibo client.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public WeiboMultiMessage multiMessage;
}
