/*
 * Binds the generic BaseData wrapper to a CallFeedList payload and adds no members of its own.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CallFeedList;

public class CallFeedBean extends BaseData<CallFeedList> {



}
