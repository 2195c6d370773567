package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.SmsErr;

/**
 * 描述：
 * 短信
 */
public class SmsErrBean extends BaseData<SmsErr> {

}
