package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

/**
 * 描述：
 * 卡片页面数据（result 为原始 JSON 对象）
 */
public class NoteBaseData extends BaseData<Object> {

}
