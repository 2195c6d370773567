package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.UploadAvatar;

/**
 * 描述：
 * 头像上传后链接
 */
public class UploadAvatarBean extends BaseData<UploadAvatar>{

}
