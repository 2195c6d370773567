/*
 * Reuses the search-result adapter unchanged, so recommended notes render with the same card row
 * and list handling.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;

import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;

import java.util.List;

/**
 *
 * 推荐笔记ListView Adapter（与搜索结果同样的条目）
 */
public class RecommendationAdapter extends HomeMenuSearchAdapter {

    public RecommendationAdapter(Context context, List<HomeCardDetailMaterialFeed> dataList) {
        super(context, dataList);
    }
}
