/*
 * Holds one share-link entry per platform for a card, each a HomeCardMaterialShareInfo reached
 * through a plain getter and setter pair. The seven fields are independent of each other, and each
 * stays null until its setter is called. Callers must check the platform they read before using
 * it.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 *
 * 卡片详情中，点击分享后获得的分享的平台的link
 */
public class HomeCardMaterialShare implements Serializable {
    /**
     * The getters keep the underscore, so under JavaBeans naming this property is copy_link. The
     * same holds for wechat_session and wechat_timeline.
     */
    private HomeCardMaterialShareInfo copy_link;
    private HomeCardMaterialShareInfo more;
    private HomeCardMaterialShareInfo facebook;
    private HomeCardMaterialShareInfo twitter;
    private HomeCardMaterialShareInfo wechat_session;
    private HomeCardMaterialShareInfo wechat_timeline;
    private HomeCardMaterialShareInfo weibo;

    /**
     * Returns the held reference as set, not a copy.
     */
    public HomeCardMaterialShareInfo getWechat_session() {
        return wechat_session;
    }

    public void setWechat_session(HomeCardMaterialShareInfo wechat_session) {
        this.wechat_session = wechat_session;
    }

    public HomeCardMaterialShareInfo getWechat_timeline() {
        return wechat_timeline;
    }

    public void setWechat_timeline(HomeCardMaterialShareInfo wechat_timeline) {
        this.wechat_timeline = wechat_timeline;
    }

    public HomeCardMaterialShareInfo getWeibo() {
        return weibo;
    }

    public void setWeibo(HomeCardMaterialShareInfo weibo) {
        this.weibo = weibo;
    }

    public HomeCardMaterialShareInfo getCopy_link() {
        return copy_link;
    }

    public void setCopy_link(HomeCardMaterialShareInfo copy_link) {
        this.copy_link = copy_link;
    }

    public HomeCardMaterialShareInfo getMore() {
        return more;
    }

    public void setMore(HomeCardMaterialShareInfo more) {
        this.more = more;
    }

    public HomeCardMaterialShareInfo getFacebook() {
        return facebook;
    }

    public void setFacebook(HomeCardMaterialShareInfo facebook) {
        this.facebook = facebook;
    }

    public HomeCardMaterialShareInfo getTwitter() {
        return twitter;
    }

    public void setTwitter(HomeCardMaterialShareInfo twitter) {
        this.twitter = twitter;
    }
}
