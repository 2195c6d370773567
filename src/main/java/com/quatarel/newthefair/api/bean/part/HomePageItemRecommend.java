/*
 * Plain holder pairing a recommending user with the content text; each belongs to the
 * recommend_list of home page feed content.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 首页信息流中的推荐
 */
public class HomePageItemRecommend implements Serializable {

    private HomeCardDetailMaterialUser user;
    private String content;

    public HomeCardDetailMaterialUser getUser() {
        return user;
    }

    public void setUser(HomeCardDetailMaterialUser user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
