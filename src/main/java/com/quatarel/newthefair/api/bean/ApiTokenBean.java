package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.ApiToken;

/**
 * 描述：
 * 获取 token
 */
public class ApiTokenBean extends BaseData<ApiToken> {

}
