/*
 * Holds a redirect URL string and a TFUser, each behind a plain getter and setter with no
 * validation.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 动态
 */
public class CommonDynamic implements Serializable {

    private String redirect_url;
    private TFUser user;

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public TFUser getUser() {
        return user;
    }

    public void setUser(TFUser user) {
        this.user = user;
    }
}
