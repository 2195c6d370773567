/*
 * Represents one album image as a path string plus the boolean check, which starts false. Getters
 * return exactly what was set, with no validation of the path.
 */
package com.quatarel.newthefair.bean;

import java.io.Serializable;

/**
 * 描述：
 * 相册中的图片（data 为文件路径）
 */
public class MediaModel implements Serializable {

    private String data;
    private boolean check;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
