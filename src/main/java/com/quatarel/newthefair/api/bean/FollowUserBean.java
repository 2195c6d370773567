package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.FollowUserList;

/**
 * 描述：
 * 获取用户列表
 */
public class FollowUserBean extends BaseData<FollowUserList> {
}
