/*
 * Plain holder for one followed or following user: uid, nick, avatar and desc strings.
 * FollowUserList carries these in item_list, and all four fields stay null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 关注 / 粉丝用户
 */
public class FollowUser implements Serializable {

    private String uid;
    private String nick;
    private String avatar;
    private String desc;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
