package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.HomePageList;

/**
 * 描述：
 * 首页数据
 */
public class HomePageListBean extends BaseData<HomePageList> {


}
