/*
 * Shows a topic's detail screen: one detail request returns a list of typed cards, and each card
 * fills a header, a participant strip, a selected-posts list or a paged feed. fillUI dispatches on
 * each card's "type". The "call_message_feed_list" card stores the feed URL and request parameters
 * in url and mParams and starts the first feed load. Pull-to-refresh and load-more then call
 * getCallFeedMsgList again, using the page and last_item_id cursor that successful responses keep
 * in fields. Clicks open web pages, other screens or a share dialog, using links that earlier
 * cards stored.
 */
package com.quatarel.newthefair.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.SelectionAdapter;
import com.quatarel.newthefair.adapter.UserParticipationAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CallFeedBean;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.part.CollectionUserInfo;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailList;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterial;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.WebViewHelperUtil;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.HorizontalListView;
import com.quatarel.newthefair.view.MyLinearLayoutManager;
import com.quatarel.newthefair.view.MyListView;
import com.quatarel.newthefair.view.STTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * description: 话题详情
 *
 */
public class TopicDetailActivity extends NTFBaseActivity {


    private static final String TAG = TopicDetailActivity.class.getSimpleName();


    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Bind(R.id.image_bg)
    SimpleDraweeView imageBg;

    @Bind(R.id.tvTitle)
    STTextView tvTitle;

    @Bind(R.id.tvDesc)
    TextView tvDesc;

    @Bind(R.id.tvSelectionTitle)
    TextView tvSelectionTitle;

    @Bind(R.id.tvParticipationCount)
    TextView tvParticipationCount;

    @Bind(R.id.listviewSelection)
    MyListView listviewSelection;

    @Bind(R.id.horizonListview)
    HorizontalListView horizonListview;

    @Bind(R.id.tvSelectionMore)
    TextView tvSelectionMore;

    @Bind(R.id.tvNewTitle)
    TextView tvNewTitle;

    @Bind(R.id.listviewNew)
    MyListView listviewNew;

    @Bind(R.id.rlMoreUser)
    RelativeLayout rlMoreUser;

    /**添加活动评论*/
    @Bind(R.id.image_add_topic)
    ImageView image_add_topic;

    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    @Bind(R.id.tvPastPeriod)
    TextView tvPastPeriod;

    @Bind(R.id.rlBack)
    RelativeLayout rlBack;

    @Bind(R.id.rlShare)
    RelativeLayout rlShare;

    @Bind(R.id.image_share)
    ImageView imageShare;

    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    private SelectionAdapter selectionAdapter;

    /**
     * Backs listviewNew over newList; onCreate creates it, and the feed success callback calls
     * notifyDataSetChanged on it, so it must exist before the first feed response.
     */
    private SelectionAdapter newAdapter;

    private UserParticipationAdapter userParticipationAdapter;

    private List<HomeCardDetailList> detailList;

    /**
     * Filled from "set_message_feed_list" cards by appending, never cleared here.
     */
    private List<HomeCardDetailMaterialFeed> selectionList = new ArrayList<>();
    private List<CollectionUserInfo> userList = new ArrayList<>();

    /**
     * Feed items shown in listviewNew; cleared when a response arrives while last_item_id is
     * empty, appended otherwise.
     */
    private List<HomeCardDetailMaterialFeed> newList = new ArrayList<>();

    private String url;

    private HomeCardMaterialShare shareInfo;

    /** 更多内容链接地址*/
    private String moreContentUrl;

    /** 更多参与用户链接地址*/
    private String moreUserUrl;

    /** 过往期数链接地址*/
    private String morePastPeriodUrl;

    private MyLinearLayoutManager layoutManager;

    /**
     * Query parameters for the feed request, built from the "call_message_feed_list" card; null
     * until that card is parsed.
     */
    private RequestParams mParams;

    private String page_label = "";

    private String page_id = "";

    private String note_id = "";

    private String collection_id = "";

    /**
     * Paging cursor sent with each feed request; reset to 0 on refresh and changed only when a
     * response reports a page above 0.
     */
    private int page = 0;

    /**
     * Second half of the paging cursor; an empty value marks a fresh load, so the next successful
     * response replaces newList instead of extending it.
     */
    private String last_item_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        // Makes the status bar transparent and lets the layout draw behind it and past the window
        // limits.
        StatusBarUtil.setTranslucent(this, 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        MobclickAgent.onEvent(this, "pageviewOfActivityDetail");
        initLoad();
        initView();
        Runnable scrollViewRunable = new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 20);
            }
        };
        layoutManager = new MyLinearLayoutManager(this);
        // The posted runnable runs on the main thread after onCreate returns, then scrolls the
        // ScrollView to y = 20.
        new Handler().post(scrollViewRunable);
        // Turns off focus on the embedded lists so they do not take focus away from the enclosing
        // ScrollView's content.
        listviewSelection.setFocusable(false);
        listviewNew.setFocusable(false);
        newAdapter = new SelectionAdapter(this, newList);
        listviewNew.setAdapter(newAdapter);

    }

    /**
     * Sets the empty layout's first state from network availability. Tapping that layout sets it
     * back to type 2 and repeats the detail request.
     */
    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }

        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setErrorType(2);
                getAudioDetail();
            }
        });
    }

    /**
     * Reads page_label and collection_id from the launch extras; the detail request starts only
     * when extras are present. It then wires pull-to-refresh and load-more to the feed request.
     */
    public void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle mBundle = getIntent().getExtras();
            page_label = mBundle.getString("page_label", "");

            collection_id = mBundle.getString("collection_id", "");
            getAudioDetail();
        }

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Resetting both cursor fields makes the next success callback clear newList
                // before adding the first page.
                page = 0;
                last_item_id = "";
                getCallFeedMsgList();
                // The refresh indicator closes after a fixed 2000 ms, whether or not the request
                // has answered.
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
                // Load-more keeps page and last_item_id, so the request continues from the cursor
                // left by the last successful response.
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

    /**
     * Requests the topic detail with the current label and ids. On success with code 0 and a
     * non-empty result, the result's string form goes to fillUI. On failure the empty layout shows
     * type 1 when the response body is empty and type 4 otherwise.
     */
    public void getAudioDetail() {
        RequestApi.getAudioDetail(page_label, page_id, note_id, collection_id, new JsonResponseHandler<NoteBaseData>() {
            @Override
            public void onSuccess(NoteBaseData responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.getCode() == 0 && !StringUtils.isEmpty(responseEntity.getResult().toString())) {
                    fillUI(responseEntity.getResult().toString());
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

    /**
     * Parses the detail JSON into a map and walks its "card_list" array in order. Each card's
     * "type" selects which part of the screen its "material" fills; "hidden_note_info" cards and
     * unknown types are skipped.
     */
    public void fillUI(String detailList) {
        Map detailMap = JSON.parseObject(detailList, Map.class);
        com.alibaba.fastjson.JSONArray cardList = (com.alibaba.fastjson.JSONArray) detailMap.get("card_list");

        for (int i = 0; i < cardList.size(); i++) {

            JSONObject jsonObject = (JSONObject) cardList.get(i);

            String type = String.valueOf(jsonObject.get("type"));
            String title = String.valueOf(jsonObject.get("title"));
            if ("hidden_note_info".equals(type)) {

            } else if ("set_collection_info".equals(type)) {
                morePastPeriodUrl = jsonObject.getString("more");
                // Header card: sets the cover image, title and description. "tvPastPeriod" is
                // visible only when the card's "more" link is non-empty.
                HomeCardDetailMaterial materials = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardDetailMaterial.class);
                imageBg.setImageURI(Uri.parse(materials.getCover_img().getUrl()));
                tvTitle.setText(materials.getTitle());
                tvDesc.setText(materials.getDesc());

                if (!StringUtils.isEmpty(morePastPeriodUrl)) {
                    tvPastPeriod.setVisibility(View.VISIBLE);
                } else {
                    tvPastPeriod.setVisibility(View.GONE);
                }

                tvParticipationCount.setText(String.format(ResUtil.getString(R.string.user_participation_count), materials.getCount_summary().getFans().getCount()));
                // Participants are appended to userList, and the adapter and click listener read
                // the same list, so a clicked position maps straight to its user's uid.
                userList.addAll(materials.getCollection_user().getUser_list());
                userParticipationAdapter = new UserParticipationAdapter(this, userList);
                horizonListview.setAdapter(userParticipationAdapter);
                horizonListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("uid", userList.get(position).getUid());
                        UIHelper.showActivity(TopicDetailActivity.this, UserInfoActivity.class, mBundle);
                    }
                });
                // Stored for the rlMoreUser click, which opens this link in a web view.
                moreUserUrl = materials.getCollection_user().getMore();
            } else if ("set_message_feed_list".equals(type)) {
                // Selected posts go into listviewSelection with a new adapter; "feed_link" is kept
                // for the tvSelectionMore click.
                List<HomeCardDetailMaterialFeed> materials = JsonUtils.parseArray(jsonObject.get("material").toString(), HomeCardDetailMaterialFeed.class);

                tvSelectionTitle.setText(title);
                selectionList.addAll(materials);
                selectionAdapter = new SelectionAdapter(this, selectionList);
                listviewSelection.setAdapter(selectionAdapter);
                moreContentUrl = jsonObject.getString("feed_link");
            } else if ("call_message_feed_list".equals(type)) {
                HomeCardDetailMaterial materials = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardDetailMaterial.class);
                tvNewTitle.setText(title);
                url = materials.getUrl();
                // Turns the card's params object into a map, then copies each entry into
                // RequestParams as a string pair.
                HashMap oParams = JSON.parseObject("" + materials.getParams(), HashMap.class);
                RequestParams mParams = new RequestParams();
                for (Iterator iterator = oParams.entrySet().iterator(); iterator.hasNext(); ) {
                    String entryString = iterator.next().toString();
                    // Each map entry's text has the form key=value; splitting with a limit of 2
                    // keeps any later "=" in the value, so "q=a=b" gives key "q" and value "a=b".
                    String[] entryArray = entryString.split("=", 2);
                    String key = entryArray[0];
                    String value = entryArray[1];
                    mParams.put(key, value);
                }
                // The local mParams hides the field, so the built params are published here,
                // before the first feed load needs them.
                this.mParams = mParams;

                url = materials.getUrl();
                getCallFeedMsgList();
            } else if ("hidden_share_info".equals(type)) {
                // Kept for the share dialog; it stays null unless a "hidden_share_info" card was
                // parsed.
                shareInfo = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardMaterialShare.class);
            }
        }

    }

    /**
     * Loads one feed page with the stored cursor, params and URL. Only code 0 changes state;
     * failures leave the list and cursor as they were.
     */
    public void getCallFeedMsgList() {
        RequestApi.getCallFeedMsgList(page, last_item_id, mParams, url, new JsonResponseHandler<CallFeedBean>() {
            @Override
            public void onSuccess(CallFeedBean responseEntity) {
                if (responseEntity.getCode() == 0) {
                    // Empty last_item_id means a first load or a refresh, so old items are dropped
                    // before the new page is added. Example: refresh sets last_item_id to ""; the
                    // response's items replace the list, and its last_item_id "x9" makes the next
                    // load-more append.
                    if(StringUtils.isEmpty(last_item_id)){
                        newList.clear();
                        newAdapter.notifyDataSetChanged();
                    }
                    newList.addAll(responseEntity.getResult().getItem_list());
                    newAdapter.notifyDataSetChanged();
                    // The cursor only moves forward on usable values: a page of 0 or an empty
                    // last_item_id from the server leaves the stored one in place.
                    if(responseEntity.getResult().getPage() > 0){
                        page = responseEntity.getResult().getPage();
                    }
                    if(!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())){
                        last_item_id = responseEntity.getResult().getLast_item_id();
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }
        });
    }


    @Override
    @OnClick({R.id.tvPastPeriod, R.id.rlMoreUser, R.id.rlBack, R.id.rlShare, R.id.tvSelectionMore, R.id.image_add_topic})
    public void onClick(View view) {
        Bundle mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.rlBack:
                defaultRightFinish();
                break;
            case R.id.rlShare:
                DialogHelper.showShareDialog(this, shareInfo, note_id, "note");
                break;
            case R.id.tvPastPeriod:
                MobclickAgent.onEvent(this, "topicDetail_historyTopic_tap");
                mBundle = WebViewHelperUtil.getWebViewBundle(morePastPeriodUrl, "");
                UIHelper.showActivity(this, WebViewActivity.class, mBundle);
                break;
            case R.id.rlMoreUser:
                MobclickAgent.onEvent(this, "topicDetail_viewMoreusers_tap");
                mBundle = WebViewHelperUtil.getWebViewBundle(moreUserUrl, "");
                UIHelper.showActivity(this, WebViewActivity.class, mBundle);
                break;
            case R.id.tvSelectionMore:
                MobclickAgent.onEvent(this, "topicDetail_moreEditorchoiceButton_tap");
                // Passes the note and collection ids with the "feed_link" taken from the
                // selected-posts card.
                mBundle.putString("noteId", note_id);
                mBundle.putString("collection_id", collection_id);
                mBundle.putString("urls", moreContentUrl);
                UIHelper.showActivity(this, HandpickedActivity.class, mBundle);
                break;
            case R.id.image_add_topic:
                MobclickAgent.onEvent(this, "topicDetail_postButton_tap");
                mBundle.putString("collection_id", collection_id);
                UIHelper.showActivity(this, PublishActivity.class,mBundle);
                break;
            default:
                break;
        }
    }
}
