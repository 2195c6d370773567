// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk.*), which no registry serves with this API: a web page card in a Weibo post.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String title;
    public String actionUrl;
}
