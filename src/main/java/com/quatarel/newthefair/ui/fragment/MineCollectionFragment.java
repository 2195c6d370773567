/*
 * Shows feed items fetched from the server in a list inside a pull-to-refresh layout. onCreateView
 * binds the views and makes this fragment the refresh delegate, then initView wires the adapter
 * and sends one request for page 1. The asynchronous callback refills collectionList, which is
 * shared with the adapter, and resizes the list view. The pull-to-refresh and load-more callbacks
 * only show a short toast and send no request.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.CollectionAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CallFeedBean;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG = MineCollectionFragment.class.getSimpleName();

    public static final int LOADING_DURATION = 2000;
    private BGARefreshLayout mRefreshLayout;

    @Bind(R.id.listviewCollection)
    MyListView listviewCollection;

    private CollectionAdapter collectionAdapter;

    /**
     * Created once and passed to the adapter in initView. It is cleared and refilled in place
     * rather than replaced, so the adapter keeps its reference to this same list.
     */
    private List<HomeCardDetailMaterialFeed> collectionList = new ArrayList<HomeCardDetailMaterialFeed>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_collection, container, false);
        // Must run before initView, because initView uses listviewCollection, which ButterKnife
        // assigns here.
        ButterKnife.bind(this, view);
        mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setDelegate(this);

        // Without a view holder set on the layout, the layout has no header or footer views to
        // draw during refresh.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(NTFApplication.getInstance(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        initView();

        return view;
    }

    public void initView() {
        // The adapter must exist before the request goes out, because onSuccess calls
        // notifyDataSetChanged on it.
        collectionAdapter = new CollectionAdapter(getActivity(), collectionList);
        listviewCollection.setAdapter(collectionAdapter);
        listviewCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap only records an analytics event with a fixed event id; the clicked
                // position is not used.
                MobclickAgent.onEvent(getActivity(), "userCenter_feedsInCollector_tap");
            }
        });

        // Only page 1 is requested, so the list shows that single page.
        RequestParams mParams = new RequestParams();
        mParams.put("page", 1);
        mParams.put("type", "search_feed");
        String url = "http://api.dev.example/v1//feed/get_feed_list";
        getFollowMsgList(mParams, url);

    }

    public void getFollowMsgList(RequestParams mParams, String url) {

        RequestApi.getFollowMsgList(mParams, url, new JsonResponseHandler<CallFeedBean>() {
            @Override
            public void onSuccess(CallFeedBean responseEntity) {
                // Only code 0 updates the list; any other code, or a failure, leaves the current
                // rows as they are.
                if (responseEntity.getCode() == 0) {
                    // Clearing before addAll makes each success replace the rows instead of
                    // appending, so a repeated response does not duplicate items.
                    collectionList.clear();
                    collectionList.addAll(responseEntity.getResult().getItem_list());
                    collectionAdapter.notifyDataSetChanged();
                    // Measures the height from the rows now in the adapter, so it has to come
                    // after notifyDataSetChanged.
                    UIHelper.setListViewHeightBasedOnChildren(listviewCollection);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        ToastUtils.showShort("没有最新数据了11111");
    }



    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        ToastUtils.showShort("没有最新数据了22222");
        return true;
    }
}
