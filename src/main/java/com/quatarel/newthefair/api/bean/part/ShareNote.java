/*
 * Share targets for an annotation, with one ThirdShare each for facebook, weibo and wechat. Unlike
 * HomeCardMaterialShare, wechat here is a single field rather than a session and timeline pair.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 *
 * 批注分享平台
 */

public class ShareNote implements Serializable {
    /**
     * Any of the three may be null when it is not set.
     */
    private ThirdShare facebook;
    private ThirdShare weibo;
    private ThirdShare wechat;

    public ThirdShare getFacebook() {
        return facebook;
    }

    public void setFacebook(ThirdShare facebook) {
        this.facebook = facebook;
    }

    public ThirdShare getWeibo() {
        return weibo;
    }

    public void setWeibo(ThirdShare weibo) {
        this.weibo = weibo;
    }

    public ThirdShare getWechat() {
        return wechat;
    }

    public void setWechat(ThirdShare wechat) {
        this.wechat = wechat;
    }
}
