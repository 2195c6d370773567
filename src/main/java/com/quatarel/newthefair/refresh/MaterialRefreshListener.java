package com.quatarel.newthefair.refresh;

/**
 * 下拉刷新 / 上拉加载更多的监听
 */
public interface MaterialRefreshListener {

    /**
     * 下拉刷新
     * @param materialRefreshLayout 触发的刷新布局
     */
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /**
     * 刷新或加载更多结束
     */
    void onfinish();

    /**
     * 上拉加载更多
     * @param materialRefreshLayout 触发的刷新布局
     */
    void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}
