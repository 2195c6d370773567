package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 评论 - 新增结果
 */
public class AddComment implements Serializable {

}
