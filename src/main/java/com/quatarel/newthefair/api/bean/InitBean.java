package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.Init;

/**
 * 描述：
 * 初始化数据获取
 */
public class InitBean extends BaseData<Init> {

}
