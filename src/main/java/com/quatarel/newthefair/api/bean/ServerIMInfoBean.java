package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.ServerIMInfo;

/**
 * 描述：
 * 获取通信
 */
public class ServerIMInfoBean extends BaseData<ServerIMInfo> {
}
