// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk.*), which no registry serves with this API: the text of a Weibo post.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
