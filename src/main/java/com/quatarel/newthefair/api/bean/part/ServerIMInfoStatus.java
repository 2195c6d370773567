package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * IM 状态
 */
public class ServerIMInfoStatus implements Serializable {

}
