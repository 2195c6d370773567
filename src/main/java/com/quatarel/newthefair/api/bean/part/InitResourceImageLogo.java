/*
 * Plain holder for the logo's URL, the only field it carries.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 初始化接口返回结果中的 logo
 */
public class InitResourceImageLogo implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
