/*
 * Holds the openid and access_token strings of a WeChat authorization result. Both stay null until
 * set, and nothing here checks or refreshes them.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 微信授权结果
 */
public class WeiXinAuth implements Serializable {

    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
