/*
 * Plain holder for a single text label, used as the feed_time of a feed entry.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 信息流的文字说明（来源 / 时间）
 */
public class HomePageItemFeedSource implements Serializable {

    private String txt;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
