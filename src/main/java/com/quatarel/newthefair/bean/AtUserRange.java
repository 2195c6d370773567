/*
 * Marks an @-mentioned user's position in comment text with two ints, startIndex and range. Both
 * are 0 until set, and nothing checks them against the text length.
 */
package com.quatarel.newthefair.bean;

import java.io.Serializable;

/**
 * 描述：
 * @用户在评论中的位置
 */
public class AtUserRange implements Serializable {

    private int startIndex;
    private int range;

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
