/*
 * Groups eight counters under one Serializable holder, and each counter is a CountSummaryCount
 * object rather than a number. Every field starts as null and stays null until its setter runs, so
 * readers should check a counter before dereferencing it. HomeCardDetailMaterial,
 * HomeCardDetailMaterialComment and HomeCardDetailMaterialFeedContent each hold one of these
 * objects.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 计数
 */
public class CountSummary implements Serializable {

    private CountSummaryCount favorite;
    private CountSummaryCount views;
    private CountSummaryCount join;
    private CountSummaryCount notes;
    private CountSummaryCount comment;
    private CountSummaryCount fans;
    private CountSummaryCount follow;
    /**
     * Spelled be_favorited and typed as a counter object. It is separate from the be_favorite
     * boolean flags in the other beans, which record state rather than a count.
     */
    private CountSummaryCount be_favorited;

    public CountSummaryCount getFavorite() {
        return favorite;
    }

    public void setFavorite(CountSummaryCount favorite) {
        this.favorite = favorite;
    }

    public CountSummaryCount getViews() {
        return views;
    }

    public void setViews(CountSummaryCount views) {
        this.views = views;
    }

    public CountSummaryCount getJoin() {
        return join;
    }

    public void setJoin(CountSummaryCount join) {
        this.join = join;
    }

    public CountSummaryCount getNotes() {
        return notes;
    }

    public void setNotes(CountSummaryCount notes) {
        this.notes = notes;
    }

    public CountSummaryCount getComment() {
        return comment;
    }

    public void setComment(CountSummaryCount comment) {
        this.comment = comment;
    }

    public CountSummaryCount getFans() {
        return fans;
    }

    public void setFans(CountSummaryCount fans) {
        this.fans = fans;
    }

    public CountSummaryCount getFollow() {
        return follow;
    }

    public void setFollow(CountSummaryCount follow) {
        this.follow = follow;
    }

    public CountSummaryCount getBe_favorited() {
        return be_favorited;
    }

    public void setBe_favorited(CountSummaryCount be_favorited) {
        this.be_favorited = be_favorited;
    }
}
