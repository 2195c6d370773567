/*
 * Startup image data made of two strings, default_avatar and login_bg, plus a logo object.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 初始化时服务器回传的数据中的存放图片的大结点
 */

public class InitResourceImage implements Serializable{

    /**
     * Both string fields are stored as given with no format check, so either may be null or empty.
     */
    private String default_avatar;

    private String login_bg;
    private InitResourceImageLogo logo;

    public String getDefault_avatar() {
        return default_avatar;
    }

    public void setDefault_avatar(String default_avatar) {
        this.default_avatar = default_avatar;
    }

    public void setLogin_bg(String login_bg) {
        this.login_bg = login_bg;
    }

    public String getLogin_bg() {
        return login_bg;
    }

    public InitResourceImageLogo getLogo() {
        return logo;
    }

    public void setLogo(InitResourceImageLogo logo) {
        this.logo = logo;
    }
}
