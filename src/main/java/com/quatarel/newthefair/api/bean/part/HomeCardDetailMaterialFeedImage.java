/*
 * Holds the details of one image within a card's image information. Its fields are set and read
 * only through paired getters and setters, with no validation or defaulting.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 *
 * 卡片详情中图片的信息中的每个图片的详情
 */
public class HomeCardDetailMaterialFeedImage implements Serializable {
    private String url;
    /**
     * A nested object with further image details. It stays null until setImage_info is called.
     */
    private HomeCardDetailMaterialFeedImageInfo image_info;

    private String url_thumbnail;
    private String img_id;
    /**
     * The order is stored as text rather than a number and is never parsed here.
     */
    private String order;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HomeCardDetailMaterialFeedImageInfo getImage_info() {
        return image_info;
    }

    public void setImage_info(HomeCardDetailMaterialFeedImageInfo image_info) {
        this.image_info = image_info;
    }

    public String getUrl_thumbnail() {
        return url_thumbnail;
    }

    public void setUrl_thumbnail(String url_thumbnail) {
        this.url_thumbnail = url_thumbnail;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
