package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 评论用户
 */
public class CommentUser implements Serializable {

}
