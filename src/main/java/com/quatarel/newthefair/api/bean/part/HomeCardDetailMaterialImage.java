/*
 * Plain holder for an image's URL together with a separate link string; the class does not relate
 * the two.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 图片
 */
public class HomeCardDetailMaterialImage implements Serializable {

    private String url;
    private String link;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
