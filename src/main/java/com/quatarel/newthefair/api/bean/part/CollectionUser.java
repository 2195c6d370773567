/*
 * Pairs a list of CollectionUserInfo entries with a string named more. Both accessors pass the
 * list reference through without copying, so changes a caller makes to the list show up in this
 * object.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：
 * 用户列表
 */
public class CollectionUser implements Serializable {


    /**
     * Held as a String rather than a flag or a number, so its content is whatever text was set, or
     * null.
     */
    private String more;
    private List<CollectionUserInfo> user_list;

    public List<CollectionUserInfo> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<CollectionUserInfo> user_list) {
        this.user_list = user_list;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }
}
