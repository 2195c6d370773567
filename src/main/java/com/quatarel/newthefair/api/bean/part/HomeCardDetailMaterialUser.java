/*
 * Plain holder for a user's uid, nick, avatar and URL. It is shared by feed entries and by
 * recommendations in home page feed content, so a change here reaches both.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 用户
 */
public class HomeCardDetailMaterialUser implements Serializable {

    private String uid;
    private String nick;
    private String avatar;
    private String url;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
