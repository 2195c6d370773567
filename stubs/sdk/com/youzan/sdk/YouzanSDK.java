// Stand-in for the YouZan shop SDK (com.youzan.sdk.*), which no registry serves.
// The shop cloud cannot be reached from here, so registering a user fails (reported on the main thread).
package com.youzan.sdk;

import android.os.Handler;
import android.os.Looper;

import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;

public class YouzanSDK {

    private YouzanSDK() {
    }

    public static void asyncRegisterUser(final YouzanUser user, final OnRegister callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(new QueryError("YouZan cloud unreachable: user "
                        + (user != null ? user.userId : null) + " not registered"));
            }
        });
    }
}
