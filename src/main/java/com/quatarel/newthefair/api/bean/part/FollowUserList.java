/*
 * Plain holder for one page of FollowUser entries with a title, a page number and the id of the
 * last item. The item list starts null rather than empty, so callers must check it before
 * iterating; page reads 0 until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：
 * 关注 / 粉丝用户列表
 */
public class FollowUserList implements Serializable {

    private String title;
    private List<FollowUser> item_list;
    private int page;
    private String last_item_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FollowUser> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<FollowUser> item_list) {
        this.item_list = item_list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getLast_item_id() {
        return last_item_id;
    }

    public void setLast_item_id(String last_item_id) {
        this.last_item_id = last_item_id;
    }
}
