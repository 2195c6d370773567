/*
 * Plain holder for a single redirect URL string, returned exactly as it was set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 通用重定向链接
 */
public class RedirectUrl implements Serializable {

    private String redirect_url;

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }
}
