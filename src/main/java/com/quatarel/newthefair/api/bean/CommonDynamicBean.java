package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CommonDynamic;

/**
 * 描述：
 * 通用动态
 */
public class CommonDynamicBean extends BaseData<CommonDynamic> {
}
