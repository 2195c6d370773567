/*
 * Keeps the UserActivityView given to its constructor and a UserInfoDetail it creates itself, and
 * implements the pull-to-refresh and load-more entry points of UserPresentInterface.
 */
package com.quatarel.newthefair.control;

import android.content.Context;

import com.quatarel.newthefair.api.bean.part.UserInfoDetail;

public class UserPresentImp implements UserPresentInterface {
    private UserInfoDetail userModel;
    private UserActivityView userActivityView;

    public UserPresentImp(UserActivityView userActivityView){
        this.userActivityView=userActivityView;
        userModel=new UserInfoDetail();
    }

    @Override
    public void pullToRefreshData(String refreshType,String screenName,Context context) {
    }


    @Override
    public void requestMoreData(String refreshType,String screenName, Context context) {
    }

}
