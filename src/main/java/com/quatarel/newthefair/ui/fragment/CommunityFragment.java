/*
 * Builds the community screen from one server response: a banner, a titled "today" topic list and
 * a paged "history" topic list, all inside one ScrollView. onCreateView binds the views and sets
 * up the refresh listener, the empty view and the two list adapters, then calls getTopicList.
 * fillUI walks the returned card_list and acts on each card by its type. A
 * call_recommend_feed_list card stores a request URL and parameters, resets the paging cursor and
 * starts getCallFeedMsgList, which fills the history list. Pull-to-refresh reloads everything
 * through getTopicList, while load-more calls getCallFeedMsgList again with the stored cursor.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.HistoryTopicAdapter;
import com.quatarel.newthefair.adapter.TodayTopicAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CallFeedBean;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterial;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialImage;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.BannerView;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommunityFragment extends BaseFragment {

    private static final String TAG = CommunityFragment.class.getSimpleName();
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    private TodayTopicAdapter todayTopicAdapter;
    private HistoryTopicAdapter historyTopicAdapter;
    @Bind(R.id.tvTodayTopic)
    TextView tvTodayTopic;// 今日话题标题
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;// 加载中异常
    @Bind(R.id.llTodayTopic)
    LinearLayout llTodayTopic;
    @Bind(R.id.listviewTodayTopic)
    MyListView listviewTodayTopic;// 今日热门
    @Bind(R.id.listviewHistoryTopic)
    MyListView listviewHistoryTopic;// 往期热门
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.bannerView)
    BannerView bannerView;
    /**
     * The adapter holds this same list object, so its contents are swapped with clear/addAll
     * instead of assigning a new list.
     */
    private List<HomeCardDetailMaterialFeed> feedList = new ArrayList<HomeCardDetailMaterialFeed>();
    /**
     * Shared with historyTopicAdapter; it is cleared when the first page arrives and appended to
     * for later pages.
     */
    private List<HomeCardDetailMaterialFeed> historyFeedList = new ArrayList<HomeCardDetailMaterialFeed>();
    /**
     * The banner click listener indexes this list by position, so it is refilled in place to stay
     * in step with what the banner shows.
     */
    List<HomeCardDetailMaterialImage> bannerList = new ArrayList<HomeCardDetailMaterialImage>();

    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    /**
     * page and last_item_id form the paging cursor sent with every history request; fillUI resets
     * them to 0 and "" before the first page is requested.
     */
    private int page = 0;
    private String last_item_id = "";
    /**
     * url and mParams come from a call_recommend_feed_list card and stay unset until fillUI has
     * processed one.
     */
    private String url;
    private RequestParams mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_community, container, false);
        // Binding must come before any use of the @Bind fields, including the listener setup just
        // below.
        ButterKnife.bind(this, rootView);

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                getTopicList();
                // The refresh indicator is stopped after a fixed 2000 ms, whether or not the
                // request has finished.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onfinish() {
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // Load-more reuses the cursor and request data saved by fillUI and earlier pages.
                // A successful response also stops the indicator, and this delayed call covers the
                // failure path.
                getCallFeedMsgList();
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 2000);
            }
        });
        MobclickAgent.onEvent(getActivity(), "pageviewOfCommunity");
        // initView must run before getTopicList, because the adapters have to exist before fillUI
        // calls notifyDataSetChanged on them.
        initLoad();
        initView();

        getTopicList();
        return rootView;
    }


    public void initLoad() {
        // The starting state of the empty view depends on whether a network is available. Tapping
        // it sets the same state used for the online case and fetches again.
        if (!NetworkUtil.isNetWorkAvailable(getActivity())) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEmptyView.setErrorType(2);
                getTopicList();
            }
        });
    }

    public void initView() {
        todayTopicAdapter = new TodayTopicAdapter(getActivity(),
                feedList);
        listviewTodayTopic.setAdapter(todayTopicAdapter);
        listviewTodayTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes feedList directly, which works because the adapter is
                // backed by that same list.
                UrlScheme.actionUrl(getActivity(), feedList.get(position).getFeed_link());
            }
        });

        // 往期热门
        historyTopicAdapter = new HistoryTopicAdapter(getActivity(),
                historyFeedList);
        listviewHistoryTopic.setAdapter(historyTopicAdapter);
        listviewHistoryTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                MobclickAgent.onEvent(getActivity(), "community_historyTopic_tap");
                UrlScheme.actionUrl(getActivity(), historyFeedList.get(position).getFeed_link());
            }
        });

        // This stops the nested lists from taking focus, so the ScrollView does not jump to them
        // when they are laid out.
        listviewTodayTopic.setFocusable(false);
        listviewHistoryTopic.setFocusable(false);

    }


    /**
     * 获取话题列表
     */
    public void getTopicList() {
        RequestApi.getTopicList(new JsonResponseHandler<NoteBaseData>() {
            @Override
            public void onSuccess(NoteBaseData entity) {
                // The empty view is switched to this state on every success, even when the code
                // check below fails.
                mEmptyView.setErrorType(4);

                // The UI is only filled when code is 0 and the result text is non-empty.
                if (entity.getCode() == 0 && !StringUtils.isEmpty(entity.getResult().toString())) {
                    fillUI(entity.getResult().toString());
                }
            }

            @Override
            public void onFailure(String errorType, Throwable error, String detailMessage) {
                if (StringUtils.isEmpty(detailMessage)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }


    public void fillUI(String detailList) {
        // The result text is parsed into a map, from which card_list and the optional page_info
        // are read.
        Map<String, Object> map = JSON.parseObject(detailList, Map.class);

        JSONArray cardList = (JSONArray) map.get("card_list");

        JSONObject page_info = (JSONObject) map.get("page_info");
        if (page_info != null) {
            // The header title is only changed when page_info exists and has a title key.
            if(page_info.containsKey("title")){
                tvHeaderTitle.setText(page_info.getString("title").toString());
            }
        }

        // Cards are handled in server order, and types other than the three checked here are
        // ignored.
        for (int i = 0; i < cardList.size(); i++) {
            JSONObject jsonObject = (JSONObject) cardList.get(i);

            String type = String.valueOf(jsonObject.get("type"));
            String title = String.valueOf(jsonObject.get("title"));
            if ("set_banner".equals(type)) {
                HomeCardDetailMaterial detailMaterial = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardDetailMaterial.class);
                if (detailMaterial != null && detailMaterial.getImage_list() != null
                        && detailMaterial.getImage_list().size() > 0) {
                    bannerView.setVisibility(View.VISIBLE);
                    int screenWidth = NTFApplication.getInstance().getScreenWidth();
                    // Height is screenWidth divided by image_scale, or by 1.5 when image_scale is
                    // 0. For example, a 1080 px screen gives 720 by default and 540 when
                    // image_scale is 2.
                    int bannerViewHeight = (int) Math.ceil(screenWidth / 1.5);
                    if (detailMaterial.getImage_scale() != 0) {
                        bannerViewHeight = (int) Math.ceil(screenWidth / detailMaterial.getImage_scale());
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            screenWidth, bannerViewHeight);
                    bannerView.setLayoutParams(params);
                    bannerList.clear();
                    bannerList.addAll(detailMaterial.getImage_list());
                    bannerView.setImageResources(bannerList,
                            mAdCycleViewListener);
                    // Returns to the top after the banner content changes. The today list does the
                    // same after it is refilled.
                    scrollView.scrollTo(0, 0);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            } else if ("set_recommend_feed_list".equals(type)) {
                if (!StringUtils.isEmpty(title)) {
                    tvTodayTopic.setVisibility(View.VISIBLE);
                    tvTodayTopic.setText(title);
                } else {
                    tvTodayTopic.setVisibility(View.GONE);
                }

                // For this card type, material is a JSON array of feed items rather than an
                // object.
                List<HomeCardDetailMaterialFeed> detailMaterialFeeds = JsonUtils.parseArray(jsonObject.get("material").toString(), HomeCardDetailMaterialFeed.class);
                if (detailMaterialFeeds != null && detailMaterialFeeds.size() > 0) {
                    llTodayTopic.setVisibility(View.VISIBLE);
                    feedList.clear();
                    feedList.addAll(detailMaterialFeeds);
                    todayTopicAdapter.notifyDataSetChanged();
                    // MyListView sits inside the ScrollView, so its height is recomputed from its
                    // children after each data change.
                    UIHelper.setListViewHeightBasedOnChildren(listviewTodayTopic);
                    scrollView.scrollTo(0, 0);
                } else {
                    llTodayTopic.setVisibility(View.GONE);
                }
            } else if ("call_recommend_feed_list".equals(type)) {
                HomeCardDetailMaterial detailMaterial = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardDetailMaterial.class);
                if (detailMaterial != null) {
                    String reqUrl = detailMaterial.getUrl();
                    // Concatenating with "" turns the params value into text, which is then parsed
                    // into a string map.
                    HashMap<String, String> hashmap = JSON.parseObject("" + detailMaterial.getParams(), HashMap.class);
                    RequestParams requestParams = new RequestParams();
                    Iterator<Map.Entry<String, String>> itHttp = hashmap
                            .entrySet().iterator();
                    while (itHttp.hasNext()) {
                        // Each entry prints as "key=value". Splitting with a limit of 2 keeps any
                        // later '=' in the value, so "q=a=b" gives key "q" and value "a=b".
                        String[] submitString = itHttp.next().toString()
                                .split("=", 2);
                        String key = submitString[0];
                        String value = submitString[1];
                        requestParams.put(key, value);
                    }
                    // The new source is saved and the cursor is reset, so the first page replaces
                    // any existing history items.
                    mParams = requestParams;
                    url = reqUrl;
                    page = 0;
                    last_item_id = "";
                    getCallFeedMsgList();
                }
            }
        }
    }

    /**
     * 获取往期热门页面数据
     */
    public void getCallFeedMsgList() {
        // The same request serves the first page and every load-more; only the page and
        // last_item_id sent with it differ.
        RequestApi.getCallFeedMsgList(page, last_item_id, mParams, url, new JsonResponseHandler<CallFeedBean>() {
            @Override
            public void onSuccess(CallFeedBean entity) {
                if (entity.OK()) {
                    // An empty last_item_id marks a first-page response, so the old items are
                    // cleared before the new ones are appended.
                    if (StringUtils.isEmpty(last_item_id)) {
                        historyFeedList.clear();
                        historyTopicAdapter.notifyDataSetChanged();
                    }

                    historyFeedList.addAll(entity.getResult().getItem_list());
                    historyTopicAdapter.notifyDataSetChanged();
                    UIHelper.setListViewHeightBasedOnChildren(listviewHistoryTopic);
                    materialRefreshLayout.finishRefreshLoadMore();
                    // The cursor only moves when the response gives a positive page or a non-empty
                    // last_item_id. Otherwise the next load-more sends the same values again.
                    if (entity.getResult().getPage() > 0) {
                        page = entity.getResult().getPage();
                    }
                    if (!StringUtils.isEmpty(entity.getResult().getLast_item_id())) {
                        last_item_id = entity.getResult().getLast_item_id();
                    }
                }
            }

            // Failures change nothing here. The load-more indicator is then stopped only by the
            // delayed call in the refresh listener.
            @Override
            public void onFailure(String errorType, Throwable error, String detailMessage) {

            }
        });
    }

    /**
     * 广告的点击
     */
    private BannerView.ImageCycleViewListener mAdCycleViewListener = new BannerView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {
            MobclickAgent.onEvent(getActivity(), "community_banner_tap");
            // The click is ignored unless the banner item at this position has a non-empty link.
            if (bannerList != null && bannerList.get(position) != null
                    && !StringUtils.isEmpty(bannerList.get(position).getLink())) {
                String link = bannerList.get(position).getLink();
                if (link.startsWith("taoo://")) {
                    ToastUtils.showShort("不支持taoo跳转");
                } else {
                    UrlScheme.actionUrl(getActivity(), link);
                }
            }
        }
    };

}
