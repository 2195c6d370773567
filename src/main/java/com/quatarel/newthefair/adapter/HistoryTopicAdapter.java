/*
 * Reuses TodayTopicAdapter unchanged: the constructor forwards the context and feed list, so rows
 * are built exactly as that parent builds them.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;

import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;

import java.util.List;

/**
 *
 * 往期热门话题ListView Adapter（与今日话题同样的条目）
 */
public class HistoryTopicAdapter extends TodayTopicAdapter {

    public HistoryTopicAdapter(Context context, List<HomeCardDetailMaterialFeed> dataList) {
        super(context, dataList);
    }
}
