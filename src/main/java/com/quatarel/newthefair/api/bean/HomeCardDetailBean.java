/*
 * Specializes BaseData to carry a HomeCardDetail payload and declares no members of its own.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.HomeCardDetail;

public class HomeCardDetailBean extends BaseData<HomeCardDetail> {
}
