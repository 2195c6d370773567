/*
 * Extends BaseView with callbacks that push feed lists into a dynamic list screen, each paired
 * with an isRefresh flag, plus a count-and-DynamicItem update for loaded data.
 */
package com.quatarel.newthefair.control;

import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.bean.DynamicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表界面mvp模式接口
 */
public interface IDynamicView extends BaseView {

    void updateDynamicListView(ArrayList<HomeCardDetailMaterialFeed> mData, boolean isRefresh);

    void updateOtherView(ArrayList<HomeCardDetailMaterialFeed> mData, boolean isRefresh);

    void update2loadData(int count, List<DynamicItem> result);
}
