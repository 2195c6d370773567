package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CheckServerStatus;

/**
 * 描述：
 * 服务器状态
 */
public class CheckServerStatusBean extends BaseData<CheckServerStatus> {
}
