/*
 * Gathers a broad set of optional card fields into one Serializable object: note data, images,
 * comments, audio, collection data, and a generic url with params. No field depends on another in
 * code, so which fields are filled, and which stay null, 0 or false, is decided entirely by
 * whoever populates the object. Nested values are other bean types from this package, such as
 * CountSummary for counters and CoverImg for covers, and every list is held by reference without
 * copying. Callers therefore need null checks on every object and list field before use.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class HomeCardDetailMaterial implements Serializable {

    private String title;
    private String note_id;
    /**
     * A String, so any type value is accepted, and no check against a fixed set of types happens
     * here.
     */
    private String note_type;

    private HomeCardDetailMaterialAuthor author;
    private String content;
    /**
     * A single image held next to image_list. The two are independent, and nothing keeps them in
     * step.
     */
    private HomeCardDetailMaterialImage image;
    /**
     * The elements are HomeCardDetailMaterialFeed, while comment_list holds
     * HomeCardDetailMaterialComment. Each list is stored and returned without copying.
     */
    private List<HomeCardDetailMaterialFeed> item_list;
    private CoverImg cover_img;
    private CountSummary count_summary;


    private List<HomeCardDetailMaterialImage> image_list;
    /**
     * Reads 0.0f until set, so a size computed as width times image_scale would come out zero, for
     * example 300 * 0.0f = 0.
     */
    private float image_scale;

    private List<HomeCardDetailMaterialComment> comment_list;

    private HomeCardDetailMaterialUser user;
    /**
     * Two separate primitive flags that are both false until set. Setting one does not affect the
     * other.
     */
    private boolean be_favorite;
    private boolean be_collected;
    private HomeCardDetailMaterialAudioInfo audio_info;

    /**
     * An int id, while note_id is a String, so the two identifiers are not interchangeable.
     */
    private int collection_id;
    private String desc;
    private boolean following;
    private CollectionUser collection_user;

    /**
     * A stored int that is not computed from item_list, so it can differ from item_list.size().
     */
    private int item_count;

    private String url;
    /**
     * Typed as Object, so any value can be stored. A reader must check the runtime type before
     * casting, or a ClassCastException follows.
     */
    private Object  params;


    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public CollectionUser getCollection_user() {
        return collection_user;
    }

    public void setCollection_user(CollectionUser collection_user) {
        this.collection_user = collection_user;
    }



    /**
     * The field is a primitive boolean, so the getter takes the is prefix and returns false until
     * setFollowing runs.
     */
    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(int collection_id) {
        this.collection_id = collection_id;
    }

    public CountSummary getCount_summary() {
        return count_summary;
    }

    public void setCount_summary(CountSummary count_summary) {
        this.count_summary = count_summary;
    }

    public CoverImg getCover_img() {
        return cover_img;
    }

    public void setCover_img(CoverImg cover_img) {
        this.cover_img = cover_img;
    }

    public List<HomeCardDetailMaterialFeed> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<HomeCardDetailMaterialFeed> item_list) {
        this.item_list = item_list;
    }

    public List<HomeCardDetailMaterialComment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<HomeCardDetailMaterialComment> comment_list) {
        this.comment_list = comment_list;
    }

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public String getNote_type() {
        return note_type;
    }

    public void setNote_type(String note_type) {
        this.note_type = note_type;
    }

    public HomeCardDetailMaterialUser getUser() {
        return user;
    }

    public void setUser(HomeCardDetailMaterialUser user) {
        this.user = user;
    }

    public boolean isBe_favorite() {
        return be_favorite;
    }

    public void setBe_favorite(boolean be_favorite) {
        this.be_favorite = be_favorite;
    }

    public boolean isBe_collected() {
        return be_collected;
    }

    public void setBe_collected(boolean be_collected) {
        this.be_collected = be_collected;
    }

    public HomeCardDetailMaterialAudioInfo getAudio_info() {
        return audio_info;
    }

    public void setAudio_info(HomeCardDetailMaterialAudioInfo audio_info) {
        this.audio_info = audio_info;
    }

    public List<HomeCardDetailMaterialImage> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<HomeCardDetailMaterialImage> image_list) {
        this.image_list = image_list;
    }

    public float getImage_scale() {
        return image_scale;
    }

    public void setImage_scale(float image_scale) {
        this.image_scale = image_scale;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HomeCardDetailMaterialAuthor getAuthor() {
        return author;
    }

    public void setAuthor(HomeCardDetailMaterialAuthor author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public HomeCardDetailMaterialImage getImage() {
        return image;
    }

    public void setImage(HomeCardDetailMaterialImage image) {
        this.image = image;
    }
}
