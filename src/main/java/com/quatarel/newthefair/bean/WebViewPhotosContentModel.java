/*
 * Wraps an ArrayList of strings for images viewed from a web page. The getter returns the stored
 * list itself, so callers share it.
 */
package com.quatarel.newthefair.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：
 * 网页中查看的图片
 */
public class WebViewPhotosContentModel implements Serializable {

    private ArrayList<String> content;

    public ArrayList<String> getContent() {
        return content;
    }

    public void setContent(ArrayList<String> content) {
        this.content = content;
    }
}
