package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.TFUser;

/**
 * 描述：
 * 退出登录
 */
public class LogOutBean extends BaseData<TFUser>{

}
