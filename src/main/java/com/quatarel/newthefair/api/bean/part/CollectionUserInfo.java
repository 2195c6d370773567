/*
 * Plain holder for a participant's uid and avatar; UserParticipationAdapter parses the avatar
 * string as a Uri to load the image.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 专题参与用户
 */
public class CollectionUserInfo implements Serializable {

    private String uid;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
