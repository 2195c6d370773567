/*
 * Holds one comment: an id, its text, an author typed as UserInfoDetail, and a flag telling
 * whether it may be deleted. Accessors read and write the fields directly, so a null user or null
 * content is stored as given.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 评论
 */
public class Comment implements Serializable{
    private String comment_id;

    /**
     * Typed as UserInfoDetail, while HomeCardDetailMaterialCommentDetail uses
     * HomeCardDetailMaterialUser for the same role, so the two comment types are not
     * interchangeable.
     */
    private UserInfoDetail user;

    private String comment_content;

    /**
     * A primitive boolean, so it reads false until the setter runs.
     */
    private boolean can_delete;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public UserInfoDetail getUser() {
        return user;
    }

    public void setUser(UserInfoDetail user) {
        this.user = user;
    }

    public boolean isCan_delete() {
        return can_delete;
    }

    public void setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }
}
