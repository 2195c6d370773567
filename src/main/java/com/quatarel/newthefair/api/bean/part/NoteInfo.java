/*
 * Annotation data for one image: its id and status strings, plus lists of stickers and tags. The
 * lists are held by reference and stay null when they are never set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 批注信息
 */

public class NoteInfo implements Serializable{
    private String img_id;
    /**
     * The field and its accessors are spelled stikers, so that is the property name any name-based
     * mapping uses.
     */
    private List<NoteStickersInfo> stikers;
    private List<NoteTagsInfo> tags;
    private String img_status;

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public List<NoteStickersInfo> getStikers() {
        return stikers;
    }

    public void setStikers(List<NoteStickersInfo> stikers) {
        this.stikers = stikers;
    }

    public List<NoteTagsInfo> getTags() {
        return tags;
    }

    public void setTags(List<NoteTagsInfo> tags) {
        this.tags = tags;
    }

    public String getImg_status() {
        return img_status;
    }

    public void setImg_status(String img_status) {
        this.img_status = img_status;
    }
}
