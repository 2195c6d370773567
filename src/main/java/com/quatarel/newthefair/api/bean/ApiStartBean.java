package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.ApiStart;

/**
 * 描述：
 * 启动
 */
public class ApiStartBean extends BaseData<ApiStart> {

}
