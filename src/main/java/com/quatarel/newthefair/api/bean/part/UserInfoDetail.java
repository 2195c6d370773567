/*
 * Holds a user's profile as plain strings, two boolean flags and two nested objects for counts and
 * authentication. Getters return exactly what the setters stored, with no checks or conversion. An
 * unset nested object therefore reads as null and an unset flag reads as false. Java serialization
 * of a filled-in object also needs its nested objects to be serializable.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 用户详情
 */
public class UserInfoDetail implements Serializable {

    private String uid;
    private String nick;
    private String avatar;
    private String sex;
    private boolean is_mine;
    private boolean following;
    private CountSummary count_summary;
    private UserInfoDetailAuth auth;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * This getter keeps the field's own name, is_mine(), instead of the isXxx form that
     * isFollowing uses for the other flag.
     */
    public boolean is_mine() {
        return is_mine;
    }

    public void setIs_mine(boolean is_mine) {
        this.is_mine = is_mine;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public CountSummary getCount_summary() {
        return count_summary;
    }

    public void setCount_summary(CountSummary count_summary) {
        this.count_summary = count_summary;
    }

    public UserInfoDetailAuth getAuth() {
        return auth;
    }

    public void setAuth(UserInfoDetailAuth auth) {
        this.auth = auth;
    }
}
