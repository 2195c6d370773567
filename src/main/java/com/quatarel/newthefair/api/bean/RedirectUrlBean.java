package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.RedirectUrl;

/**
 * 描述：
 * 通用重定向链接
 */
public class RedirectUrlBean extends BaseData<RedirectUrl> {

}
