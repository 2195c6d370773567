// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*), which no registry serves: command types of requests WeChat sends to the app.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_GETMESSAGE_FROM_WX = 3;
    int COMMAND_SHOWMESSAGE_FROM_WX = 4;
}
