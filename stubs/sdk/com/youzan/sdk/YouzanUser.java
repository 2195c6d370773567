// Stand-in for the YouZan shop SDK (com.youzan.sdk.*), which no registry serves: the user registered with the shop.
package com.youzan.sdk;

public class YouzanUser {
    String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatar(String avatar) {
    }

    public void setGender(int gender) {
    }

    public void setNickName(String nickName) {
    }

    public void setTelephone(String telephone) {
    }

    public void setUserName(String userName) {
    }
}
