// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.UserInfo), which no registry serves: a chat user's id, name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String userId;

    public UserInfo(String userId, String name, Uri portrait) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
