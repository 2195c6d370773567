/*
 * Pairs a tab title with a HomeCardDetailMaterial object in one serializable bean. Both fields
 * start null and are only stored and returned, never checked.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 用户内容标签页
 */
public class UserContentTabInfo implements Serializable {

    private String title;
    private HomeCardDetailMaterial material;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HomeCardDetailMaterial getMaterial() {
        return material;
    }

    public void setMaterial(HomeCardDetailMaterial material) {
        this.material = material;
    }
}
