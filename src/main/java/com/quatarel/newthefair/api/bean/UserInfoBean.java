package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.UserInfo;

/**
 * 描述：
 * 获取用户信息
 */
public class UserInfoBean extends BaseData<UserInfo> {
}
