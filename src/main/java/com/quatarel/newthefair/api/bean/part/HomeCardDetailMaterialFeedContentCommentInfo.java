package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 信息流内容的评论信息
 */
public class HomeCardDetailMaterialFeedContentCommentInfo implements Serializable {

}
