/*
 * Holds the content of one feed entry: text fields, a cover, counters, images, an author and
 * comment info, each behind a plain getter and setter. Primitive fields read 0 or false until set,
 * object fields read null, and no setter checks or copies its argument. The image count is stored
 * apart from the image list, so this class does not keep the two consistent.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class HomeCardDetailMaterialFeedContent implements Serializable {

    private String title;
    private String desc;
    private CoverImg cover_img;

    private String content;
    private CountSummary count_summary;
    /**
     * Holds HomeCardDetailMaterialFeedImage elements, a different element type from the
     * HomeCardDetailMaterialImage list in HomeCardDetailMaterial.
     */
    private List<HomeCardDetailMaterialFeedImage> image_list;
    /**
     * An independent int. If image_list holds 3 images and image_count was set to 9, both values
     * are returned unchanged.
     */
    private int image_count;
    private boolean be_favorite;
    private HomeCardDetailMaterialUser user;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean can_delete;
    /**
     * Comment data arrives as a single HomeCardDetailMaterialFeedContentCommentInfo object, not as
     * a list of comments like the comment_list in HomeCardDetailMaterial.
     */
    private HomeCardDetailMaterialFeedContentCommentInfo comment_info;



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<HomeCardDetailMaterialFeedImage> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<HomeCardDetailMaterialFeedImage> image_list) {
        this.image_list = image_list;
    }

    public HomeCardDetailMaterialUser getUser() {
        return user;
    }

    public void setUser(HomeCardDetailMaterialUser user) {
        this.user = user;
    }

    public boolean isCan_delete() {
        return can_delete;
    }

    public void setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
    }

    public int getImage_count() {
        return image_count;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    public HomeCardDetailMaterialFeedContentCommentInfo getComment_info() {
        return comment_info;
    }

    public void setComment_info(HomeCardDetailMaterialFeedContentCommentInfo comment_info) {
        this.comment_info = comment_info;
    }

    public boolean isBe_favorite() {
        return be_favorite;
    }

    public void setBe_favorite(boolean be_favorite) {
        this.be_favorite = be_favorite;
    }

    public CoverImg getCover_img() {
        return cover_img;
    }

    public void setCover_img(CoverImg cover_img) {
        this.cover_img = cover_img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public CountSummary getCount_summary() {
        return count_summary;
    }

    public void setCount_summary(CountSummary count_summary) {
        this.count_summary = count_summary;
    }
}
