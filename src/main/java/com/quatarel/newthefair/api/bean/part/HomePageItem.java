/*
 * One entry of a home page feed: an id, a type string, a link, and two nested objects for content
 * and source. The accessors are plain, and nothing here checks that feed_type matches the kind of
 * content present.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class HomePageItem implements Serializable {

    private String feed_id;
    private String feed_type;

    private String feed_link;
    /**
     * The content and source objects are stored by reference and stay null until their setters are
     * called, so callers reading them must allow for null.
     */
    private HomePageItemFeedContent feed_content;
    private HomePageItemFeedSource feed_source;

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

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

    public HomePageItemFeedContent getFeed_content() {
        return feed_content;
    }

    public void setFeed_content(HomePageItemFeedContent feed_content) {
        this.feed_content = feed_content;
    }

    public HomePageItemFeedSource getFeed_source() {
        return feed_source;
    }

    public void setFeed_source(HomePageItemFeedSource feed_source) {
        this.feed_source = feed_source;
    }

}
