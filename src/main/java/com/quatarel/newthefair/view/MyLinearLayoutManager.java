/*
 * Vertical, non-reversed LinearLayoutManager with auto-measure turned on, so its RecyclerView can
 * size itself to its items.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 纵向的 LinearLayoutManager，高度随内容自动测量，可放在 ScrollView 中使用
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
        setAutoMeasureEnabled(true);
    }
}
