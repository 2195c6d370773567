/*
 * Holds the search filters sent at startup: a list of note types and a list of tags.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 初始化时服务器回传的数据中的存放搜索条件的大结点
 */

public class InitResourceSearchCondition implements Serializable{
    private List<InitResourceSearchNoteType> note_type;
    private List<InitResourceSearchTag> tag;




    public List<InitResourceSearchNoteType> getNote_type() {
        return note_type;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later edits to that list show through
     * getNote_type; setTag behaves the same way.
     */
    public void setNote_type(List<InitResourceSearchNoteType> note_type) {
        this.note_type = note_type;
    }

    public List<InitResourceSearchTag> getTag() {
        return tag;
    }

    public void setTag(List<InitResourceSearchTag> tag) {
        this.tag = tag;
    }
}
