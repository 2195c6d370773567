/*
 * Wraps one description string of a user's authentication info; it stays null until setDesc is
 * called.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 用户认证信息
 */
public class UserInfoDetailAuth implements Serializable {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
