package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.AddComment;

/**
 * 描述：
 * 评论 - 新增
 */
public class AddCommentBean extends BaseData<AddComment> {
}
