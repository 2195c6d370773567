/*
 * Shows a paged list of users fetched from the server: either the users a given uid follows or the
 * users following it, with pull-to-refresh and load-more. onCreate binds the views, sets the
 * empty-state view in initLoad, then calls initView. initView reads the intent extras, attaches
 * the adapter over the shared userList and starts the first fetch. getRefreshData chooses the
 * request by userType. Both request callbacks update the paging cursor (page and last_item_id)
 * that the next request sends; an empty last_item_id makes the next response replace the list
 * instead of extending it.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.UserListAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.FollowUserBean;
import com.quatarel.newthefair.api.bean.part.FollowUser;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity extends NTFBaseActivity {
    private static final String TAG = UserListActivity.class.getSimpleName();

    @Bind(R.id.listviewUser)
    MyListView listviewUser;
    @Bind(R.id.rlClose)
    RelativeLayout rlClose;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    @Bind(R.id.tvNodata)
    TextView tvNodata;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    /**
     * Shared with the adapter: the callbacks change this list in place and then notify the
     * adapter, so the field must keep pointing at the same list object.
     */
    private List<FollowUser> userList = new ArrayList<>();
    private UserListAdapter userListAdapter;

    private String uid;
    private String title;
    /**
     * 0 selects the followed-users request and 1 the followers request; with any other value
     * getRefreshData sends nothing.
     */
    private int userType = 0;
    /**
     * page and last_item_id form the paging cursor sent with every request; pull-to-refresh resets
     * both to their initial values.
     */
    private int page = 0;
    private String last_item_id = "";
    private int is_mine;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // Must follow setContentView so the ids resolve, and precede initLoad and initView, which
        // use the bound fields.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, R.color.black);
        initLoad();
        initView();
    }

    /**
     * Sets the empty view to one state when no network is available and to another when it is. A
     * tap on that layout switches it to the second state but sends no request itself.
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
            }
        });
    }

    public void initView() {
        // Missing keys fall back to "" or 0, so without a userType extra the activity loads the
        // followed-users list.
        Bundle mBundle = getIntent().getExtras();
        title = mBundle.getString("title", "");
        tvTitle.setText(title);
        uid = mBundle.getString("uid", "");
        is_mine = mBundle.getInt("is_mine", 0);
        userType = mBundle.getInt("userType", 0);
        userListAdapter = new UserListAdapter(this, userList);
        listviewUser.setAdapter(userListAdapter);

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Resetting the cursor makes the next response clear the list. The indicator is
                // stopped after 2000 ms whether or not the request has finished by then.
                last_item_id = "";
                page = 0;
                getRefreshData();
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
                // The cursor is left as it is, so the response is appended after the rows already
                // shown.
                getRefreshData();
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 2000);
            }
        });
        // The first fetch runs with page 0 and an empty last_item_id, so it fills the list from
        // scratch.
        getRefreshData();
    }

    public void getRefreshData() {
        if (userType == 0) {
            getFollowUserList(uid);
        } else if (userType == 1) {
            getFansUserList(uid);
        }
    }

    @OnClick(R.id.rlClose)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlClose:
                defaultRightFinish();
                break;
            default:
                break;
        }
    }

    public void getFollowUserList(String uid) {
        RequestApi.getFollowUserList(uid, last_item_id, page, new JsonResponseHandler<FollowUserBean>() {
            @Override
            public void onSuccess(FollowUserBean responseEntity) {
                // The empty view is moved to state 4 on every successful callback, even when OK()
                // reports false.
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    tvTitle.setText(responseEntity.getResult().getTitle());
                    // An empty cursor marks a first page, so old rows are dropped before the new
                    // ones are added. After a refresh, 20 old rows are cleared and replaced; on
                    // load-more with a cursor set, the new rows are appended to the 20.
                    if (StringUtils.isEmpty(last_item_id)) {
                        userList.clear();
                        userListAdapter.notifyDataSetChanged();
                    }
                    if (responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        userList.addAll(responseEntity.getResult().getItem_list());
                    }
                    userListAdapter.notifyDataSetChanged();
                    // page advances only when the server returns a positive value, for example 0
                    // then 1; a 0 from the server leaves page unchanged, so the same page is
                    // requested again.
                    if (responseEntity.getResult().getPage() > 0) {
                        page = responseEntity.getResult().getPage();
                    }
                    // An empty cursor from the server keeps the previous one, so later loads keep
                    // appending instead of clearing the list.
                    if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                        last_item_id = responseEntity.getResult().getLast_item_id();
                    }
                }
                // The no-data text appears whenever the list is still empty after the response,
                // including when OK() is false; nothing in this class hides it again.
                if (userList.size() == 0) {
                    tvNodata.setText(ResUtil.getString(R.string.ta_has_not_yet_focused_on_any_user));
                    tvNodata.setVisibility(View.VISIBLE);
                }
                // This is reached only on success; after a failure the indicator is stopped only
                // by the 2000 ms timer set in the listener.
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // A non-empty response body gives state 4; an empty one gives the same state
                // initLoad uses when there is no network.
                if (!StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(4);
                } else {
                    mEmptyView.setErrorType(1);
                }
            }
        });
    }

    /**
     * Mirrors getFollowUserList with the same cursor handling; only the request and the no-data
     * text differ.
     */
    public void getFansUserList(String uid) {
        RequestApi.getFansUserList(uid, last_item_id, page, new JsonResponseHandler<FollowUserBean>() {
            @Override
            public void onSuccess(FollowUserBean responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    tvTitle.setText(responseEntity.getResult().getTitle());
                    if (StringUtils.isEmpty(last_item_id)) {
                        userList.clear();
                        userListAdapter.notifyDataSetChanged();
                    }
                    if (responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        userList.addAll(responseEntity.getResult().getItem_list());
                    }
                    userListAdapter.notifyDataSetChanged();
                    if (responseEntity.getResult().getPage() > 0) {
                        page = responseEntity.getResult().getPage();
                    }
                    if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                        last_item_id = responseEntity.getResult().getLast_item_id();
                    }
                }

                if (userList.size() == 0) {
                    tvNodata.setText(ResUtil.getString(R.string.there_is_no_user_attention_ta));
                    tvNodata.setVisibility(View.VISIBLE);
                }
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (!StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(4);
                } else {
                    mEmptyView.setErrorType(1);
                }
            }
        });
    }
}
