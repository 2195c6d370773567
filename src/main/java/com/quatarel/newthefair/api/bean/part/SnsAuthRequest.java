/*
 * Plain holder for the values a third-party sign-in passes on: openid, secret, token, platform
 * name and username. It only stores strings; nothing here checks them or ties them to a platform,
 * and because the class is Serializable every field, secret and token included, is part of its
 * serialized form.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 第三方登录的请求信息
 */
public class SnsAuthRequest implements Serializable {

    private String openid;
    private String secret;
    private String token;
    private String platform_name;
    private String username;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
