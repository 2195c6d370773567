/*
 * Binds a list of comment feeds to list rows, inflating item_comment_view only when no recycled
 * view is given and caching its five child views in an ItemViewTag stored as the view's tag. Each
 * getView call fills in the avatar, author nick, favorite count, comment content and time from the
 * feed at that position. It also attaches click handlers: the avatar opens the user's profile with
 * their uid, and the favorite button logs an analytics event and sends logged-out users to phone
 * login.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.UserInfoActivity;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;
import com.quatarel.newthefair.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private static TextView currentFavorite;
	private static final String TAG = CommentAdapter.class.getSimpleName();
	/**
	 * The constructor overwrites this with the caller's own list reference, so later changes to
	 * that list show on the next redraw, and a null list makes getCount throw.
	 */
	private List<HomeCardDetailMaterialFeed> dataList = new ArrayList<HomeCardDetailMaterialFeed>();
	/**
	 * Light sans-serif face set on each comment body's paint in getView.
	 */
	private Typeface typeFace = Typeface.create("sans-serif-light", Typeface.NORMAL);

	public CommentAdapter(Context mContext, List<HomeCardDetailMaterialFeed> dataList) {
		this.dataList = dataList;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so a given comment's id changes when items are inserted
		// or removed before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ItemViewTag viewTag;
		// Recycled rows already carry their cached ItemViewTag, so the layout is only inflated and
		// searched once per row view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_comment_view, null);
			viewTag = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.ivAvatar), (TextView) convertView.findViewById(R.id.tvAuthor), (TextView) convertView
					.findViewById(R.id.tvFavorite), (TextView) convertView.findViewById(R.id.tvCommentContent), (TextView) convertView.findViewById(R.id.tvCommentData));
			convertView.setTag(viewTag);
		} else {
			// 取出bindView
			viewTag = (ItemViewTag) convertView.getTag();
		}
		final HomeCardDetailMaterialFeed commentInfo = dataList.get(position);
		// 设置资源
		viewTag.ivAvatar.setImageURI(Uri.parse(commentInfo.getUser().getAvatar()));

		// A new listener is built on each bind, so a recycled row opens the profile of the comment
		// it currently shows.
		viewTag.ivAvatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				mBundle.putString("uid", commentInfo.getUser().getUid());
				UIHelper.showActivity(mContext, UserInfoActivity.class, mBundle);
			}
		});
		// 设置资源
		viewTag.tvAuthor.setText(commentInfo.getUser().getNick());
		// 设置资源
		if (commentInfo.getCount_summary() != null && commentInfo.getCount_summary().getFavorite() != null && !StringUtils.isEmpty(commentInfo.getCount_summary().getFavorite().getCount())) {
			viewTag.tvFavorite.setText(commentInfo.getCount_summary().getFavorite().getCount());
		}
		viewTag.tvFavorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 友盟统计
				MobclickAgent.onEvent(mContext, "topicDetail_favoriteButton_tap");
				// Logged-out users get the phone login page and a toast, then the handler returns;
				// for logged-in users the listener only records the analytics event.
				if (!NTFBaseApplication.getInstance().mIsUserLogin) {// 未登陆
					UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_PHONE);
					ToastUtils.showShort(ResUtil.getString(R.string.please_login_first));
					return;
				}
			}
		});

		viewTag.tvCommentContent.setText(commentInfo.getComment_content());
		// 设置字体
		viewTag.tvCommentContent.getPaint().setTypeface(typeFace);
		// 设置资源
		viewTag.tvCommentData.setText(commentInfo.getTime());
		// The selected state is set on every bind in both branches, which also replaces state left
		// over from a recycled row.
		if (commentInfo.isBe_favorite()) {
			viewTag.tvFavorite.setSelected(true);
		} else {
			viewTag.tvFavorite.setSelected(false);
		}
		return convertView;
	}

	/**
	 * 为缓存原理所设置的缓存类
	 */
	class ItemViewTag {
		protected SimpleDraweeView ivAvatar;
		protected TextView tvAuthor;
		protected TextView tvFavorite;
		protected TextView tvCommentContent;
		protected TextView tvCommentData;

		public ItemViewTag(SimpleDraweeView ivAvatar, TextView tvAuthor, TextView tvFavorite, TextView tvCommentContent, TextView tvCommentData) {
			super();
			this.ivAvatar = ivAvatar;
			this.tvAuthor = tvAuthor;
			this.tvFavorite = tvFavorite;
			this.tvCommentContent = tvCommentContent;
			this.tvCommentData = tvCommentData;
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	};
}
