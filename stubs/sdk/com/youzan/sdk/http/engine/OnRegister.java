// Stand-in for the YouZan shop SDK (com.youzan.sdk.*), which no registry serves: the result of registering a user.
package com.youzan.sdk.http.engine;

public interface OnRegister {
    void onSuccess();

    void onFailed(QueryError error);
}
