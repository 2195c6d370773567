/*
 * Plain holder for a single code string, stored and returned unchanged.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 图片验证码（base64 图片）
 */
public class ImageVerify implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
