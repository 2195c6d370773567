package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 页面信息
 */
public class HomeCardDetailPageInfo implements Serializable {

}
