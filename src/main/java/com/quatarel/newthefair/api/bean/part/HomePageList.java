/*
 * One page of home page feed entries, together with the paging figures that describe it. The
 * figures are stored as given and never checked against item_list, so item_count, item_per_page
 * and page_count need not agree with the list's actual size.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class HomePageList implements Serializable {
    /**
     * The int counters default to 0 when never set, so an unset page reads as page 0 rather than
     * as missing.
     */
    private int item_count;
    private int item_per_page;
    private int page_count;
    private int page;
    private List<HomePageItem> item_list;
    /**
     * Holds the id of the last entry as a String. It is not derived from item_list here and can
     * disagree with it.
     */
    private String last_item_id;

    public List<HomePageItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<HomePageItem> item_list) {
        this.item_list = item_list;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public int getItem_per_page() {
        return item_per_page;
    }

    public void setItem_per_page(int item_per_page) {
        this.item_per_page = item_per_page;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public String getLast_item_id() {
        return last_item_id;
    }

    public void setLast_item_id(String last_item_id) {
        this.last_item_id = last_item_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
