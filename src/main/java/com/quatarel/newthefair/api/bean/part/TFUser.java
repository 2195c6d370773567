/*
 * Plain holder for the signed-in user's nick and desc; both strings stay null until set and are
 * returned unchanged.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 登录用户
 */
public class TFUser implements Serializable {

    private String nick;
    private String desc;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
