/*
 * Shows a list of search results. The launching intent's extras are sent as a search request, and
 * the result's "card_list" is scanned for cards. A "call_search_feed_list" card supplies the url
 * and params that getCallFeedMsgList then pages through. The fields page and last_item_id form a
 * paging cursor shared by getCallFeedMsgList and the pull-to-refresh listener. Tapping a row opens
 * a web view, audio detail or topic detail screen, chosen by the item's feed type.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.HomeMenuSearchAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CallFeedBean;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.part.CallFeedList;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterial;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MyListView;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeSearchCardActivity extends NTFBaseActivity {

    private static final String TAG = HomeSearchCardActivity.class.getSimpleName();

    @Bind(R.id.rlBack)
    RelativeLayout rlBack;

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.listviewSearch)
    MyListView listviewSearch;
    private HomeMenuSearchAdapter searchAdapter;
    /**
     * Backs the adapter. This same list instance is cleared and appended to in place, followed by
     * notifyDataSetChanged, so the adapter always sees the current rows.
     */
    private List<HomeCardDetailMaterialFeed> searchList = new ArrayList<>();

    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    /**
     * Paging cursor sent with every feed request. An empty last_item_id marks the first page,
     * which makes the next successful response replace the rows instead of appending to them.
     */
    private int page = 0;
    private String last_item_id = "";
    /**
     * Set only by fillUI when a "call_search_feed_list" card arrives. Refresh and load-more resend
     * whatever values they hold at that moment.
     */
    private RequestParams mParams;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search_card);
        // Views must be bound before initLoad and initView, because both use the bound fields at
        // once.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
        // Runs before initView, so the empty layout's state is set before the search request goes
        // out.
        initLoad();
        initView();
    }

    public void initLoad() {
        // Error type 1 is chosen when no network is available, otherwise 2.
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        // A tap on the empty layout sets type 2 and reruns all of initView. That resends the
        // search request, builds a new adapter and reattaches the listeners.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setErrorType(2);
                initView();
            }
        });
    }

    public void initView(){
        // Each extra becomes a string request parameter through toString. For example, an extra
        // "q" holding 5 is sent as q="5".
        if(null !=getIntent() && null!=getIntent().getExtras()){
            Bundle mBundle=getIntent().getExtras();
            RequestParams mParams=new RequestParams();
            for(String key: mBundle.keySet()){
                mParams.put(key,mBundle.get(key).toString());
            }
            getSearchList(mParams);
        }
        // The adapter wraps the shared searchList. Later feed responses change that list, not this
        // adapter reference.
        searchAdapter = new HomeMenuSearchAdapter(this, searchList);
        listviewSearch.setAdapter(searchAdapter);
        listviewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The click position indexes straight into searchList, which matches the adapter's
                // rows.
                HomeCardDetailMaterialFeed item = searchList.get(position);
                jump(item);
            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A pull-to-refresh resets the cursor, so the next successful response clears the
                // rows before adding the new ones.
                page = 0;
                last_item_id = "";
                getCallFeedMsgList();
                // The spinner is stopped after a fixed 2000 ms, whether or not the request has
                // finished.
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
                // Load-more keeps the current cursor, so the response is appended after the
                // existing rows.
                getCallFeedMsgList();
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 2000);
            }
        });
    }

    @OnClick(R.id.rlBack)
    @Override
    public void onClick(View v) {
        // Only the back area is handled; it closes the screen through defaultRightFinish.
        switch (v.getId()) {
            case R.id.rlBack:
                defaultRightFinish();
                break;
        }
    }

    public void getSearchList(RequestParams mParams) {
        // On success the empty layout is set to type 4 before the result is checked. The result is
        // then handed to fillUI as its string form.
        RequestApi.getSearchList(mParams, new JsonResponseHandler<NoteBaseData>() {
            @Override
            public void onSuccess(NoteBaseData responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.OK() && !StringUtils.isEmpty(responseEntity.getResult().toString())) {
                    fillUI(responseEntity.getResult().toString());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // A failure with an empty response body sets type 1; a failure with a body sets
                // type 4.
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    public void fillUI(String detailList) {
        // The result text is parsed into a map. "card_list" is read as an array of cards, and the
        // optional "page_info.title" replaces the header text when it is not empty.
        Map detailMap = JSON.parseObject(detailList, Map.class);
        JSONArray list = (JSONArray) detailMap.get("card_list");
        JSONObject pageInfo=(JSONObject) detailMap.get("page_info");
        if(null!=pageInfo && !StringUtils.isEmpty(pageInfo.getString("title"))){
            tvTitle.setText(pageInfo.getString("title"));
        }
        for(int i=0;i<list.size();i++){
            JSONObject jsonObject=(JSONObject)list.get(i);
            // Each card is handled according to its "type". Of these branches, only
            // "call_search_feed_list" starts a further request.
            String type = String.valueOf(jsonObject.get("type"));
            String title= String.valueOf(jsonObject.get("title"));
            if("hidden_note_info".equals(type)){

            }else if("set_collection_info".equals(type)){
                HomeCardDetailMaterial material = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardDetailMaterial.class);

            }else if("set_message_feed_list".equals(type)){
                HomeCardDetailMaterial material = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardDetailMaterial.class);
            }else if("call_search_feed_list".equals(type)){
                HomeCardDetailMaterial materials = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardDetailMaterial.class);
                String url=materials.getUrl();
                // The material's params are turned into a string and parsed as a JSON object into
                // a map of request parameters.
                HashMap<String,String> oParams = JSON.parseObject("" + materials.getParams(), HashMap.class);
                RequestParams mParams=new RequestParams();
                Iterator oParamsIterator= oParams.entrySet().iterator();
                // each map entry prints as "key=value"
                while(oParamsIterator.hasNext()) {
                    Object object= oParamsIterator.next();
                    // A limit of 2 keeps any later '=' inside the value. For example, "q=a=b"
                    // gives the key "q" and the value "a=b".
                    String[] keyValue=object.toString().split("=", 2);
                    String key=keyValue[0];
                    String value=keyValue[1];
                    mParams.put(key,value);
                }
                // Stored in fields so that later refresh and load-more calls reuse them. Each such
                // card overwrites the previous values and fetches immediately.
                this.mParams=mParams;
                this.url=materials.getUrl();
                getCallFeedMsgList();
            }
        }
    }

    public void getCallFeedMsgList() {
        // The request carries the current page and last_item_id together with the stored params
        // and url.
        RequestApi.getCallFeedMsgList(page, last_item_id, mParams, url, new JsonResponseHandler<CallFeedBean>() {
            @Override
            public void onSuccess(CallFeedBean responseEntity) {
                // Only code 0 changes the list. Any other code leaves both the rows and the cursor
                // as they were.
                if (responseEntity.getCode() == 0){
                    // An empty cursor means this is a first-page response, so the old rows are
                    // dropped before the new ones are added.
                    if (StringUtils.isEmpty(last_item_id)) {
                        searchList.clear();
                        searchAdapter.notifyDataSetChanged();
                    }
                    searchList.addAll(responseEntity.getResult().getItem_list());
                    searchAdapter.notifyDataSetChanged();
                    // After the rows change, the list view's height is recomputed from its
                    // children.
                    UIHelper.setListViewHeightBasedOnChildren(listviewSearch);
                    materialRefreshLayout.finishRefreshLoadMore();
                    // The cursor moves forward only on a positive page and a non-empty last id.
                    // For example, if page is 3 and the response has page 0, page stays at 3.
                    if (responseEntity.getResult().getPage() > 0) {
                        page = responseEntity.getResult().getPage();
                    }
                    if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                        last_item_id = responseEntity.getResult().getLast_item_id();
                    }
                }
            }
            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    public void jump(HomeCardDetailMaterialFeed item){
        // Article, video and ad items open the web view with the feed link and an empty title.
        // Audio items open AudioDetailActivity and collection items open TopicDetailActivity. Any
        // other feed type does nothing.
        if ("article_note".equals(item.getFeed_type())) {
            Bundle mBundle = new Bundle();
            mBundle.putString("browser_url", item.getFeed_link());
            mBundle.putString("title", "");
            UIHelper.showActivity(HomeSearchCardActivity.this,
                    WebViewActivity.class, mBundle);
        } else if ("audio_note".equals(item.getFeed_type())) {
            Bundle mBundle = new Bundle();
            // The feed link's query is split into parameters, and the first value of each needed
            // key is copied. For example, "?page_label=note_detail&note_id=7" puts page_label and
            // note_id=7 into the bundle.
            String feedLink = item.getFeed_link();
            if (!StringUtils.isEmpty(feedLink)) {
                try {
                    URI taooUrl = new URI(feedLink);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(taooUrl);
                    if (params.containsKey("page_label")) {
                        String page_label = params.get("page_label").get(0);
                        mBundle.putString("page_label", page_label);
                        if ("note_detail".equals(page_label)) {
                            if (params.containsKey("note_id")) {
                                String noteId = params.get("note_id").get(0);
                                mBundle.putString("note_id", noteId);
                            }
                            if (params.containsKey("note_type")) {
                                String noteType = params.get("note_type").get(0);
                                mBundle.putString("note_type", noteType);
                            }
                        } else if ("collection_detail".equals(page_label)) {
                        } else if ("search_data".equals(page_label)) {

                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing the link is logged. The detail screen still
                    // opens with whatever the bundle already holds.
                    LogUtil.e(TAG, e.getMessage());
                }
            }
            // Opens even when the feed link is empty, in which case the bundle is empty.
            UIHelper.showActivity(HomeSearchCardActivity.this,
                    AudioDetailActivity.class, mBundle);
        } else if ("video_note".equals(item.getFeed_type())) {
            Bundle mBundle = new Bundle();
            mBundle.putString("browser_url", item.getFeed_link());
            mBundle.putString("title", "");
            UIHelper.showActivity(HomeSearchCardActivity.this,
                    WebViewActivity.class, mBundle);
        } else if ("collection".equals(item.getFeed_type())) {
            Bundle mBundle = new Bundle();
            // Parsed the same way as the audio case. In addition, "collection_detail" links copy
            // their first collection_id.
            String feedLink = item.getFeed_link();
            if (!StringUtils.isEmpty(feedLink)) {
                try {
                    URI taooUrl = new URI(feedLink);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(taooUrl);
                    if (params.containsKey("page_label")) {
                        String page_label = params.get("page_label").get(0);
                        mBundle.putString("page_label", page_label);
                        if ("note_detail".equals(page_label)) {
                            if (params.containsKey("note_id")) {
                                String noteId = params.get("note_id").get(0);
                                mBundle.putString("note_id", noteId);
                            }
                            if (params.containsKey("note_type")) {
                                String noteType = params.get("note_type").get(0);
                                mBundle.putString("note_type", noteType);
                            }
                        } else if ("collection_detail".equals(page_label)) {
                            if (params.containsKey("collection_id")) {
                                String collectionId = params.get("collection_id").get(0);
                                mBundle.putString("collection_id", collectionId);
                            }
                        } else if ("search_data".equals(page_label)) {

                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
            // Opens the topic detail screen with the bundle built above, which is empty if the
            // link was empty.
            UIHelper.showActivity(HomeSearchCardActivity.this,
                    TopicDetailActivity.class, mBundle);
        } else if ("ad".equals(item.getFeed_type())) {
            Bundle mBundle = new Bundle();
            mBundle.putString("browser_url", item.getFeed_link());
            mBundle.putString("title", "");
            UIHelper.showActivity(HomeSearchCardActivity.this,
                    WebViewActivity.class, mBundle);
        }
    }
}
