// Stand-in for the RongCloud IM SDK (io.rong.imkit.RongIM), which no registry serves.
// Keeps the user info provider and the user info cache; the Rong cloud cannot be
// reached, so connect() reports RC_NET_UNAVAILABLE and getRongIMClient() stays null.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private final Map<String, UserInfo> userInfoCache = Collections.synchronizedMap(new HashMap<String, UserInfo>());

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private RongIM() {
    }

    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        INSTANCE.userInfoProvider = provider;
        INSTANCE.cacheUserInfo = isCacheUserInfo;
    }

    /** Without the Rong cloud the callback gets onError, on the main thread. */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /** The connected client; null, since no connection is ever made. */
    public RongIMClient getRongIMClient() {
        return null;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** There is no chat screen without the cloud: only the peer's user info is looked up (cache, then provider). */
    public void startPrivateChat(Context context, String targetUserId, String title) {
        if (targetUserId == null || userInfoCache.containsKey(targetUserId) || userInfoProvider == null) {
            return;
        }
        UserInfo info = userInfoProvider.getUserInfo(targetUserId);
        if (info != null && cacheUserInfo) {
            userInfoCache.put(targetUserId, info);
        }
    }
}
