/*
 * Builds the home menu screen from the init data held by the application: a logo, a row of tabs
 * for note types led by an "all" tab, and a list of tags. initData returns early and leaves the
 * screen empty if the init info or its resource is missing. Each tab is a RelativeLayout that
 * takes its id from ids by position, and its click handler branches on that id: the first tab
 * closes the screen, and the others open their note type's link through UrlScheme. Tab and tag
 * taps both log the same analytics event with the tapped text. Tab icons are downloaded on a
 * background thread and attached on the UI thread.
 */
package com.quatarel.newthefair.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.HomeMenuNoteTypeAdapter;
import com.quatarel.newthefair.adapter.HomeMenuTagAdapter;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.InitResourceSearchCondition;
import com.quatarel.newthefair.api.bean.part.InitResourceSearchNoteType;
import com.quatarel.newthefair.api.bean.part.InitResourceSearchTag;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页点击菜单条时显示的内容
 */

public class HomeMenuActivity extends NTFBaseActivity {
	private static final String TAG = HomeMenuActivity.class.getSimpleName();
	@Bind(R.id.rlClose)
	RelativeLayout rlClose;
	@Bind(R.id.listViewNote)
	MyListView listViewNote;
	@Bind(R.id.logo)
	SimpleDraweeView logo;
	@Bind(R.id.llTab)
	LinearLayout llTab;
	private HomeMenuNoteTypeAdapter noteTypeAdapter;
	private HomeMenuTagAdapter tagAdapter;

	/**
	 * Tab i gets ids[i], so the tab count, header included, is bounded by these eight ids.
	 */
	private int[] ids = { R.id.toolBar1, R.id.toolBar2, R.id.toolBar3, R.id.toolBar4, R.id.toolBar5, R.id.toolBar6, R.id.toolBar7, R.id.toolBar8 };
	/**
	 * Maps each tab's id to its label, filled as the tabs are built.
	 */
	private HashMap<Integer, TextView> viewHashMap = new HashMap<Integer, TextView>();

	@OnClick({ R.id.rlClose })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlClose:
			defaultLeftFinish();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_menu);
		ButterKnife.bind(this);
		// Logs a page-view analytics event each time the screen is created.
		MobclickAgent.onEvent(this, "pageviewOfLeftDrawer");
		initData();
	}

	public void initData() {
		Init init = NTFBaseApplication.getInstance().getInitInfo();
		if (init == null || init.getResource() == null) {
			return;
		}
		String logoUrl = init.getResource().getImage_resource().getLogo().getUrl();
		logo.setImageURI(Uri.parse(logoUrl));
		InitResourceSearchCondition condition = init.getResource().getSearch_condition();
		List<InitResourceSearchNoteType> noteTypeList = new ArrayList<InitResourceSearchNoteType>();
		// The header only has its text set, so it has no icon URL and falls back to the local
		// icon; since it sits at index 0 it gets toolBar1, whose click closes the screen instead
		// of following a link.
		InitResourceSearchNoteType header = new InitResourceSearchNoteType();
		header.setTxt(ResUtil.getString(R.string.all));
		noteTypeList.add(header);
		noteTypeList.addAll(condition.getNote_type());
		noteTypeAdapter = new HomeMenuNoteTypeAdapter(this, noteTypeList);

		if (noteTypeList != null) {
			for (int i = 0; i < noteTypeList.size(); i++) {
				final InitResourceSearchNoteType tabInfo = noteTypeList.get(i);
				final TextView textView = new TextView(this);
				textView.setText(tabInfo.getTxt());
				textView.setTextSize(14);
				textView.setGravity(Gravity.CENTER);
				RelativeLayout rl = new RelativeLayout(this);
				// Weight 1.0 on every tab splits llTab's width evenly, e.g. four tabs each get a
				// quarter.
				LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
						1.0f);
				rl.setLayoutParams(rlParams);
				rl.setGravity(Gravity.CENTER);
				rl.setId(ids[i]);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(textParams);
				textView.setTextColor(ResUtil.getColor(R.color.white));

				// A null or empty icon URL uses the bundled icon instead of a download.
				if (tabInfo.getIcon() != null && !StringUtils.isEmpty(tabInfo.getIcon())) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The download runs off the main thread; try-with-resources closes the
							// stream even if decoding fails.
							try (InputStream in = new URL(tabInfo.getIcon()).openStream()) {
								final Drawable drawable = Drawable.createFromStream(in, "src");
								// The TextView may only be changed on the UI thread, so the
								// decoded drawable is posted back.
								HomeMenuActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (drawable != null) {
											setDrawable(textView, drawable);
										}
									}
								});

							} catch (Exception e) {
								// On any failure the tab keeps its text without an icon.
								LogUtil.e(TAG, e.getMessage());
							}
						}
					}).start();
				} else {
					Drawable drawable = ResUtil.getDrawable(R.mipmap.home_menu_all_icon);
					setDrawable(textView, drawable);
				}
				rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.toolBar1:
							// 点击图标跳转到首页
							defaultRightFinish();
							break;
						case R.id.toolBar2:
						case R.id.toolBar3:
						case R.id.toolBar4:
						case R.id.toolBar5:
						case R.id.toolBar6:
						case R.id.toolBar7:
						case R.id.toolBar8:
							UrlScheme.actionUrl(HomeMenuActivity.this, tabInfo.getLink());
							break;
						}
						// Runs after either branch, so closing the screen and following a link are
						// both logged.
						Map<String, String> params = new HashMap<String, String>();
						params.put("contentText", textView.getText().toString());
						MobclickAgent.onEvent(HomeMenuActivity.this, "homepage_classificationOfContents_tap", params);

					}
				});
				viewHashMap.put(ids[i], textView);
				rl.addView(textView);
				llTab.addView(rl);
			}
		}

		final List<InitResourceSearchTag> tags = condition.getTag();
		tagAdapter = new HomeMenuTagAdapter(this, tags);

		listViewNote.setAdapter(tagAdapter);
		listViewNote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, String> params = new HashMap<String, String>();
				// position indexes tags directly, the same list given to the adapter, so the row
				// tapped and the tag used match.
				params.put("contentText", tags.get(position).getTxt());
				MobclickAgent.onEvent(HomeMenuActivity.this, "homepage_classificationOfContents_tap", params);

				UrlScheme.actionUrl(HomeMenuActivity.this, tags.get(position).getLink());
			}
		});
		// Sizes the list to fit all tag rows once the adapter is set.
		UIHelper.setListViewHeightBasedOnChildren(listViewNote);
	}

	public void setDrawable(TextView textView, Drawable drawable) {
		// setCompoundDrawables draws with the drawable's own bounds, so they are fixed here at 40
		// by 40 pixels for both local and downloaded icons.
		drawable.setBounds(0, 0, 40, 40);
		textView.setCompoundDrawables(drawable, null, null, null);
		textView.setCompoundDrawablePadding(5);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back goes through the same defaultLeftFinish as the close button.
		defaultLeftFinish();
	}
}
