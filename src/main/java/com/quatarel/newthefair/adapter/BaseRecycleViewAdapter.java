/*
 * Abstract RecyclerView adapter base that only holds the feed list; subclasses supply the holder
 * creation, binding and count methods RecyclerView.Adapter requires.
 */
package com.quatarel.newthefair.adapter;

import android.support.v7.widget.RecyclerView;

import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter 基类
 * 持有列表数据 datas，由子类负责创建和绑定各类型的 ViewHolder
 */
public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<HomeCardDetailMaterialFeed> datas = new ArrayList<HomeCardDetailMaterialFeed>();

}
