package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CreateNote;

/**
 * 描述：
 * 创建 note
 */
public class CreateNoteBean extends BaseData<CreateNote> {


}
