/*
 * Reuses SelectionAdapter unchanged: the constructor passes the context and feed list straight
 * through and adds no behaviour of its own.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;

import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;

import java.util.List;

/**
 *
 * 个人主页动态ListView Adapter（与话题精选同样的条目）
 */
public class FollowAdapter extends SelectionAdapter {

    public FollowAdapter(Context context, List<HomeCardDetailMaterialFeed> dataList) {
        super(context, dataList);
    }
}
