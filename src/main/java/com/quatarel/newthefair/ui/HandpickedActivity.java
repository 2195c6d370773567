/*
 * Shows a paged list of feed items for one note and collection, with pull-to-refresh and
 * load-more, and a bottom bar that opens the comment screen. onCreate binds the views and sets the
 * empty layout to loading or network error. It then copies noteId and collection_id from the
 * intent extras into the shared request parameters, and initView attaches the adapter and refresh
 * listener and sends the first request. getCallFeedMsgList is the one request path used by first
 * load, retry, refresh and load-more. page and last_item_id are the shared cursor it sends and
 * updates, and an empty last_item_id makes the success handler replace the list instead of
 * appending to it.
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
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.SelectionAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.NTFApi;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CallFeedBean;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MyListView;

import java.util.ArrayList;
import java.util.List;

// 点评

public class HandpickedActivity extends NTFBaseActivity {
	private static final String TAG = HandpickedActivity.class.getSimpleName();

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

	private SelectionAdapter selectionAdapter;
	private String page_label = "";
	private String page_id = "";
	private String note_id = "";
	private String collection_id = "";
	private String pBundleUrl = "";
	/**
	 * Paging cursor sent with each request; it is reset to 0 on refresh and otherwise only
	 * replaced by a positive page from a response.
	 */
	private int page = 0;
	/**
	 * An empty value means the next successful response starts a fresh list; after a response it
	 * holds that response's last item id, e.g. "" then "x", so load-more sends "x" and appends.
	 */
	private String last_item_id = "";
	/**
	 * Filled once in onCreate with noteId and collection_id, then reused unchanged by every
	 * request.
	 */
	private RequestParams mParams = new RequestParams();
	private String url = NTFApi.getInstance().getFeedListUrl();
	// 点评列表数据
	private List<HomeCardDetailMaterialFeed> selectionList = new ArrayList<HomeCardDetailMaterialFeed>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handpicked);
		ButterKnife.bind(this);
		StatusBarUtil.setColor(HandpickedActivity.this, ContextCompat.getColor(HandpickedActivity.this, R.color.black));
		// Runs before the extras are read; its retry listener only fires after onCreate has filled
		// mParams.
		initLoad();
		// Expects the launching intent to carry an extras bundle; missing keys fall back to empty
		// strings.
		Bundle pBundle = getIntent().getExtras();
		note_id = pBundle.getString("noteId", "");
		collection_id = pBundle.getString("collection_id", "");
		pBundleUrl = pBundle.getString("urls", "");
		mParams.put("noteId", note_id);
		mParams.put("collection_id", collection_id);
		initView();
	}

	@OnClick({ R.id.rlBottom, R.id.rlClose })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlClose:
			defaultRightFinish();
			break;
		case R.id.rlBottom:
			Bundle mBundle = getIntent().getExtras();
			// Forwards the same extras this screen was opened with, so the comment screen gets the
			// same noteId and collection_id.
			UIHelper.showActivity(this, CommentActivity.class, mBundle);
			break;
		}

	}

	public void initLoad() {
		// 1: network error, 2: loading
		if (!NetworkUtil.isNetWorkAvailable(this)) {
			mEmptyView.setErrorType(1);
		} else {
			mEmptyView.setErrorType(2);
		}

		mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyView.setErrorType(2);
				// Retrying from the error view repeats the request with the current cursor.
				HandpickedActivity.this.initData();
			}
		});
	}

	/**
	 * 初始化布局控件
	 */
	public void initView() {

		listviewSelection.setFocusable(false);

		selectionAdapter = new SelectionAdapter(this, selectionList);
		listviewSelection.setAdapter(selectionAdapter);

		materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

			@Override
			public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
				// 刷新Feed
				page = 0;
				// Clearing the cursor makes the next success clear selectionList before adding the
				// new first page.
				last_item_id = "";
				getCallFeedMsgList();
				// The spinner is closed after 2000 ms whether or not the response has arrived.
				materialRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						materialRefreshLayout.finishRefresh();
					}
				}, 2000);
			}

			@Override
			public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
				// 加载更多数据
				HandpickedActivity.this.getCallFeedMsgList();
				materialRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						materialRefreshLayout.finishRefreshLoadMore();
					}
				}, 2000);
			}

			@Override
			public void onfinish() {

			}
		});
		initData();
	}

	public void initData() {
		getCallFeedMsgList();
	}

	/**
	 * 获取Feed列表
	 */
	public void getCallFeedMsgList() {
		RequestApi.getCallFeedMsgList(page, last_item_id, mParams, url, new JsonResponseHandler<CallFeedBean>() {
			@Override
			public void onSuccess(CallFeedBean responseEntity) {
				// 4: hide the empty layout
				mEmptyView.setErrorType(4);
				if (responseEntity.OK()) {
					if (StringUtils.isEmpty(last_item_id)) {
						// Only a fresh load clears the list; load-more responses skip this and
						// append.
						selectionList.clear();
						selectionAdapter.notifyDataSetChanged();
					}
					llLayout.setVisibility(View.VISIBLE);
					selectionList.addAll(responseEntity.getResult().getItem_list());
					selectionAdapter.notifyDataSetChanged();
					// Recomputes the list height from its rows after the data change.
					UIHelper.setListViewHeightBasedOnChildren(listviewSelection);
					materialRefreshLayout.finishRefreshLoadMore();
					// A zero or negative page in the response keeps the previous cursor.
					if (responseEntity.getResult().getPage() > 0) {
						page = responseEntity.getResult().getPage();
					}
					// An empty last_item_id in the response keeps the old one, so a later
					// load-more resends the same cursor.
					if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
						last_item_id = responseEntity.getResult().getLast_item_id();
					}
					// Hides the whole content block when even a fresh load returned no items.
					if (selectionList.size() == 0) {
						llLayout.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFailure(String errorName, Throwable throwable, String response) {
				// An empty response body is shown as a network error; any other failure just hides
				// the empty layout and keeps the current list.
				mEmptyView.setErrorType(StringUtils.isEmpty(response) ? 1 : 4);
			}
		});
	}
}
