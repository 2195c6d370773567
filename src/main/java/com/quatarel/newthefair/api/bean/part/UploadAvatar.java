/*
 * Carries the image id of an upload result in a one-field serializable bean; the id stays null
 * until it is set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 图片上传结果
 */
public class UploadAvatar implements Serializable {

    private String img_id;

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }
}
