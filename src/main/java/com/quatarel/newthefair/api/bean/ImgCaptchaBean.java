/*
 * Specializes BaseData to an ImgCaptcha payload and adds one ImageVerify field with a plain getter
 * and setter.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.ImageVerify;
import com.quatarel.newthefair.api.bean.part.ImgCaptcha;

public class ImgCaptchaBean extends BaseData<ImgCaptcha>{
    /**
     * Kept on this subclass, beside the inherited payload, so callers read it from the bean
     * directly rather than from the ImgCaptcha object.
     */
    private ImageVerify verify_img;

    public ImageVerify getVerify_img() {
        return verify_img;
    }

    public void setVerify_img(ImageVerify verify_img) {
        this.verify_img = verify_img;
    }
}
