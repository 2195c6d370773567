/*
 * Plain holder for one feed entry, the element type of the lists handed to BaseRecycleViewAdapter,
 * FollowAdapter and HistoryTopicAdapter. It carries a type string, a link, a time label, content,
 * the posting user, comment text, a time string, a favourite flag and a count summary; nothing
 * here ties the fields together or fills them.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 信息流条目（笔记 / 评论）
 */
public class HomeCardDetailMaterialFeed implements Serializable {

    private String feed_type;
    private String feed_link;
    /**
     * This field is typed HomePageItemFeedSource, so the time label is read through its txt.
     */
    private HomePageItemFeedSource feed_time;
    private HomeCardDetailMaterialFeedContent feed_content;
    private HomeCardDetailMaterialUser user;
    private String comment_content;
    /**
     * A separate plain string, not connected in code to the feed_time object above.
     */
    private String time;
    /**
     * Defaults to false when never set.
     */
    private boolean be_favorite;
    private CountSummary count_summary;

    public String getFeed_type() {
        return feed_type;
    }

    public void setFeed_type(String feed_type) {
        this.feed_type = feed_type;
    }

    public String getFeed_link() {
        return feed_link;
    }

    public void setFeed_link(String feed_link) {
        this.feed_link = feed_link;
    }

    public HomePageItemFeedSource getFeed_time() {
        return feed_time;
    }

    public void setFeed_time(HomePageItemFeedSource feed_time) {
        this.feed_time = feed_time;
    }

    public HomeCardDetailMaterialFeedContent getFeed_content() {
        return feed_content;
    }

    public void setFeed_content(HomeCardDetailMaterialFeedContent feed_content) {
        this.feed_content = feed_content;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isBe_favorite() {
        return be_favorite;
    }

    public void setBe_favorite(boolean be_favorite) {
        this.be_favorite = be_favorite;
    }

    public CountSummary getCount_summary() {
        return count_summary;
    }

    public void setCount_summary(CountSummary count_summary) {
        this.count_summary = count_summary;
    }
}
