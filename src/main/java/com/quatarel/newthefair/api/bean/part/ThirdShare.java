package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 第三方平台分享
 */
public class ThirdShare implements Serializable {

}
