/*
 * Wraps one ImageVerify under the property verify_img; it is null until setVerify_img is called,
 * and the getter returns it unchanged.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * @Description: 图片验证码的组合Bean
 */
public class ImgCaptcha implements Serializable {
    private ImageVerify verify_img;

    public ImageVerify getVerify_img() {
        return verify_img;
    }

    public void setVerify_img(ImageVerify verify_img) {
        this.verify_img = verify_img;
    }
}
