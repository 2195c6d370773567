package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 图片详情
 */
public class HomeCardDetailMaterialFeedImageInfo implements Serializable {

}
