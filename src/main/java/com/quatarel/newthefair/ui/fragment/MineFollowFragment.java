/*
 * Shows a list of HomeCardDetailMaterialFeed items in a MyListView and opens PublishActivity when
 * llWrite is tapped. onCreateView inflates the layout, binds both views, then builds a
 * FollowAdapter over followList. setData and cleanData change that same list and tell the adapter
 * to redraw. Both need onCreateView to have run first, since the adapter is created there.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.FollowAdapter;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.ui.PublishActivity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MineFollowFragment extends BaseFragment {
    private static final String TAG = MineFollowFragment.class.getSimpleName();

    private FollowAdapter followAdapter;

    /**
     * The adapter holds this same list, so changes made here appear once notifyDataSetChanged is
     * called.
     */
    private List<HomeCardDetailMaterialFeed> followList = new ArrayList<HomeCardDetailMaterialFeed>();

    @Bind(R.id.listviewFollow)
    MyListView listviewFollow;

    @Bind(R.id.llWrite)
    LinearLayout llWrite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_follow, container, false);
        // Binding must come before initView, which uses listviewFollow.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    public void initView() {
        followAdapter = new FollowAdapter(getActivity(), followList);
        listviewFollow.setAdapter(followAdapter);
    }

    /**
     * Appends to the current items; call cleanData first to replace them.
     */
    public void setData(List<HomeCardDetailMaterialFeed> item_list) {
        followList.addAll(item_list);
        followAdapter.notifyDataSetChanged();
    }

    /**
     * 清除列表数据
     */
    public void cleanData() {
        followList.clear();
        followAdapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.llWrite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llWrite:
                // Logs an analytics event before the publish screen opens.
                MobclickAgent.onEvent(getActivity(), "useCenter_postButton_tap");
                UIHelper.showActivity(getActivity(), PublishActivity.class);
                break;
            default:
                break;
        }
    }

}
