/*
 * Shows the full comment list of one post, with pull-to-refresh and load-more paging, and opens
 * CommentActivity to add a comment. onCreate sets up the empty-state view, reads noteId and calls
 * initView, which attaches the adapter and the refresh listener and starts the first load. Every
 * load goes through getCommentList, which sends the current page and last_item_id cursor. A
 * response that arrives while last_item_id is empty replaces the list, later responses append to
 * it, and values returned by the server advance the cursor. Refresh resets both cursor fields to
 * start again from the top.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.CommentListAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommentListBean;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialCommentDetail;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 全部评论功能
 */
public class FeedMsgListActivity extends NTFBaseActivity {

    private final static String TAG = FeedMsgListActivity.class.getSimpleName();


    private CommentListAdapter commentListAdapter;


    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.rlClose)
    RelativeLayout rlClose;
    @Bind(R.id.rlBottom)
    RelativeLayout rlBottom;
    @Bind(R.id.listviewSelection)
    MyListView listviewSelection;
    @Bind(R.id.llLayout)
    LinearLayout llLayout;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;


    /**
     * This is the list handed to the adapter; it is changed in place, and each change is followed
     * by notifyDataSetChanged.
     */
    private List<HomeCardDetailMaterialCommentDetail> commentList = new ArrayList<>();

    //评论用到的数据
    private String noteId;//帖子id
    private String parentId;//评论Id


    /**
     * page and last_item_id together form the paging cursor sent with every request; refresh
     * resets them to 0 and "".
     */
    private int page = 0;//评论当前页
    private String last_item_id = "";//每页最后一项id,第一次为""



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_msg_list);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));


        // initLoad only prepares the empty view and its retry click; the first request is sent
        // later, from initView, after noteId is set.
        initLoad();
        noteId = getIntent().getExtras().getString("noteId", "");//获取帖子id


        initView();

    }


    public void initLoad() {

        // The empty view starts in state 1 when no network is reported and in state 2 otherwise;
        // any response reaching onSuccess later moves it to 4.
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }

        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying switches the view to state 2 and requests again with whatever page and
                // cursor are current, without resetting them.
                mEmptyView.setErrorType(2);
                initData();
            }
        });
    }

    /**
     * 初始化界面
     */
    public void initView() {


        commentListAdapter = new CommentListAdapter(this, noteId, commentList);
        listviewSelection.setAdapter(commentListAdapter);


        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Both fields are reset before initData, so the response clears the old items and
                // paging starts again.
                page = 0;
                last_item_id = "";
                initData();
                // finishRefresh runs after a fixed 2000 ms, whether or not the request has
                // returned by then.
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
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more reuses the cursor from the previous response, so its items are
                // appended after the current ones.
                getCommentList();
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 2000);

            }
        });

        initData();

    }


    /**
     * 初始化列表数据
     */
    public void initData() {
        getCommentList();//评论列表
    }


    /**
     * 获取评论列表
     */
    public void getCommentList() {

        RequestApi.getCommentList(page, last_item_id, noteId, new JsonResponseHandler<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean responseEntity) {
                // State 4 is set for every response that reaches here, before OK() is checked.
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    llLayout.setVisibility(View.VISIBLE);

                    // After a refresh the cursor is "", so the old items are cleared before the
                    // new page is added; on a load-more it holds the last id, and this step is
                    // skipped.
                    if (StringUtils.isEmpty(last_item_id)) {
                        commentList.clear();
                        commentListAdapter.notifyDataSetChanged();
                    }

                    if (responseEntity.getResult().getItem_list().size() > 0) {

                        commentList.addAll(responseEntity.getResult().getItem_list());
                        commentListAdapter.notifyDataSetChanged();

                    }

                    // Only a positive page and a non-empty id overwrite the cursor. For example, a
                    // reply with page 3 makes the next load-more send 3, while a reply with page 0
                    // keeps the previous value.
                    if (responseEntity.getResult().getPage() > 0) {
                        page = responseEntity.getResult().getPage();
                    }
                    if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                        last_item_id = responseEntity.getResult().getLast_item_id();

                    }
                    // llLayout is made visible above and hidden again here when the merged list is
                    // still empty.
                    if (commentList.size() == 0) {
                        llLayout.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // A failure that carries a response body sets state 4, and one without a body sets
                // state 1.
                if (!StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(4);
                } else {
                    mEmptyView.setErrorType(1);
                }
            }
        });

    }


    @Override
    @OnClick({R.id.rlClose, R.id.rlBottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlClose:
                defaultRightFinish();
                break;
            case R.id.rlBottom:
                // This screen's own extras are forwarded, so CommentActivity gets the same noteId;
                // if the launching intent also carried parentId and nickName, the new comment is
                // posted as a reply.
                Bundle mBundle = getIntent().getExtras();
                UIHelper.showActivity(this, CommentActivity.class, mBundle);
                break;
        }
    }

}
