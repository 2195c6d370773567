/*
 * Plain holder pairing a count with its title; the count is kept as a String, so any arithmetic
 * needs parsing first.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 计数项
 */
public class CountSummaryCount implements Serializable {

    private String count;
    private String title;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
