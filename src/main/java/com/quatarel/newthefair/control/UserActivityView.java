/*
 * Declares the callbacks a user page implements so feed lists and a UserHeadView header can be
 * pushed into it, each with an isRefresh flag.
 */
package com.quatarel.newthefair.control;

import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.view.UserHeadView;

import java.util.ArrayList;

public interface UserActivityView {
    public void updateDynamicListView(ArrayList<HomeCardDetailMaterialFeed> mData, boolean isRefresh);
    public void updateOtherView(ArrayList<HomeCardDetailMaterialFeed> mData, boolean isRefresh);
    public void updateUserInfoListView(UserHeadView mData, boolean isRefresh);
}
