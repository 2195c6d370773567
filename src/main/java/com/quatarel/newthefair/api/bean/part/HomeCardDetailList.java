package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 卡片列表中的卡片
 */
public class HomeCardDetailList implements Serializable {

}
