/*
 * Plain holder for the link, title and text handed to a sharing platform; all three are strings
 * that stay null until set, and none is checked here.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 分享平台的分享内容
 */
public class HomeCardMaterialShareInfo implements Serializable {

    private String link;
    private String title;
    private String text;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
