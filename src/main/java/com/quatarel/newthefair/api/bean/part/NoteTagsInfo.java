package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 批注标签
 */
public class NoteTagsInfo implements Serializable {

}
