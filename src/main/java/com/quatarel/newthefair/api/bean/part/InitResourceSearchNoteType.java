/*
 * Plain holder for a note type's text, icon and link; HomeMenuNoteTypeAdapter displays only the
 * text, leaving icon and link for other readers.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 搜索条件 - 笔记类型
 */
public class InitResourceSearchNoteType implements Serializable {

    private String txt;
    private String icon;
    private String link;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
