/*
 * Holds a comment with two user references, both typed HomeCardDetailMaterialUser, plus an id, the
 * text and a deletion flag. CommentList keeps a list of these objects.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 评论信息
 */
public class HomeCardDetailMaterialCommentDetail implements Serializable {


    private String comment_id;

    private HomeCardDetailMaterialUser user;
    private String comment_content;
    /**
     * A second user reference, independent of user. It stays null when never set, so readers must
     * check it before use.
     */
    private HomeCardDetailMaterialUser at_user;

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

    public HomeCardDetailMaterialUser getUser() {
        return user;
    }

    public void setUser(HomeCardDetailMaterialUser user) {
        this.user = user;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public HomeCardDetailMaterialUser getAt_user() {
        return at_user;
    }

    public void setAt_user(HomeCardDetailMaterialUser at_user) {
        this.at_user = at_user;
    }

    public boolean isCan_delete() {
        return can_delete;
    }

    public void setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
    }
}
