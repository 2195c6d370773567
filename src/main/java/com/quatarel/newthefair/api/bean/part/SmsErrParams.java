/*
 * Plain holder for the single type string that SmsErr carries as its params.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 短信验证码错误的参数
 */
public class SmsErrParams implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
