package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 登录
 */
public class LoginUser implements Serializable {

}
