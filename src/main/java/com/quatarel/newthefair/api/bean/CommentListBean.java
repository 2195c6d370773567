package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CommentList;

/**
 * 描述：
 * 评论列表
 */
public class CommentListBean extends BaseData<CommentList> {
}
