/*
 * Plain holder for how an SMS code error should be handled: an action string, a URL and an
 * SmsErrParams whose only field is a type string.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 短信验证码错误（需要图片验证码时的处理）
 */
public class SmsErr implements Serializable {

    private String action;
    private String url;
    private SmsErrParams params;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SmsErrParams getParams() {
        return params;
    }

    public void setParams(SmsErrParams params) {
        this.params = params;
    }
}
