/*
 * Plain holder for a tag's text and link; HomeMenuTagAdapter shows the text as each row's title.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 搜索条件 - 标签
 */
public class InitResourceSearchTag implements Serializable {

    private String txt;
    private String link;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
