/*
 * Carries one page of HomeCardDetailMaterialCommentDetail items together with two paging markers:
 * the id of the last item and a page number.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：
 * 评论列表
 */
public class CommentList implements Serializable {
    /**
     * The list reference is stored and returned as is, with no copy and no null replacement.
     */
    private List<HomeCardDetailMaterialCommentDetail> item_list;
    private String last_item_id;
    /**
     * A primitive int that reads 0 until set. Nothing here checks it against last_item_id or
     * against the size of the list.
     */
    private int page;

    public List<HomeCardDetailMaterialCommentDetail> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<HomeCardDetailMaterialCommentDetail> item_list) {
        this.item_list = item_list;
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
