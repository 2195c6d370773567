/*
 * Wraps a list of HomeCardDetailList cards together with a HomeCardDetailPageInfo, so one instance
 * carries a page of cards plus its paging data. The list and the page info are held by reference,
 * and a null value is left as null.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：
 * 内容列表
 */
public class HomeCardDetail implements Serializable {


    private List<HomeCardDetailList> card_list;
    private HomeCardDetailPageInfo page_info;

    public HomeCardDetailPageInfo getPage_info() {
        return page_info;
    }

    public void setPage_info(HomeCardDetailPageInfo page_info) {
        this.page_info = page_info;
    }

    public List<HomeCardDetailList> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<HomeCardDetailList> card_list) {
        this.card_list = card_list;
    }
}
