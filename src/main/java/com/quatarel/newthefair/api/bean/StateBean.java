/*
 * Specializes BaseData to carry a State payload without adding any members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.State;

public class StateBean extends BaseData<State> {


}
