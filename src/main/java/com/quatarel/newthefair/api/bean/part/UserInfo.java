/*
 * User data made of a UserInfoDetail and a list of UserContentTabInfo.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */

public class UserInfo implements Serializable{
    /**
     * The class declares no serialVersionUID, so Java derives one from the class shape. Adding or
     * removing a field changes it and stops older serialized instances from being read.
     */
    private UserInfoDetail user_info;
    private List<UserContentTabInfo> content_tab_info;

    public UserInfoDetail getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoDetail user_info) {
        this.user_info = user_info;
    }

    public List<UserContentTabInfo> getContent_tab_info() {
        return content_tab_info;
    }

    public void setContent_tab_info(List<UserContentTabInfo> content_tab_info) {
        this.content_tab_info = content_tab_info;
    }
}
