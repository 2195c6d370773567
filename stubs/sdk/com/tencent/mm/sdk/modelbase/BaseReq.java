// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*), which no registry serves: a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
