package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.LoginUser;

/**
 * 描述：
 * 登录
 */
public class LoginUserBean extends BaseData<LoginUser> {


}
