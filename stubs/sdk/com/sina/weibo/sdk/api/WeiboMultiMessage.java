// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk.*), which no registry serves with this API: what a Weibo share posts.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public WebpageObject mediaObject;
}
