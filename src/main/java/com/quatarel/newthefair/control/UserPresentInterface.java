package com.quatarel.newthefair.control;

import android.content.Context;

public interface UserPresentInterface {
    /**
     * 刷新数据(伪刷新，非新加载)
     * @param refreshType
     * @param screenName
     */
    public void pullToRefreshData(String refreshType,String screenName,Context context);

    /**
     * 刷新下一页
     * @param refreshType
     * @param screenName
     */
    public void requestMoreData(String refreshType,String screenName,Context context);

}
