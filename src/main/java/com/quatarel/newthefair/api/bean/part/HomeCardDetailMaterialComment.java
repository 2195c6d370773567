/*
 * Holds one comment as shown under a material card: its id and text, the author as a CommentUser,
 * a CountSummary, a favorite flag, and a time kept as text. Each accessor reads or writes its
 * field directly, with no checks.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 评论数据
 */
public class HomeCardDetailMaterialComment implements Serializable {
    private String comment_id;
    private CommentUser user;
    private String comment_content;
    /**
     * Reuses the card-level CountSummary, so a comment can carry any of its eight counters, and
     * each of them may be null.
     */
    private CountSummary count_summary;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean be_favorite;
    /**
     * Stored as a String, so no parsing or time-zone handling happens here, and the text is
     * returned exactly as it was set.
     */
    private String time;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public CommentUser getUser() {
        return user;
    }

    public void setUser(CommentUser user) {
        this.user = user;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public CountSummary getCount_summary() {
        return count_summary;
    }

    public void setCount_summary(CountSummary count_summary) {
        this.count_summary = count_summary;
    }

    public boolean isBe_favorite() {
        return be_favorite;
    }

    public void setBe_favorite(boolean be_favorite) {
        this.be_favorite = be_favorite;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
