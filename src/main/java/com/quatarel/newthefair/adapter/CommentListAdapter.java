/*
 * Shows comments with avatar, nick and content, turns inline at-user markers into clickable
 * "@nick" text, and offers deletion of comments flagged as deletable. getView reuses rows through
 * an ItemViewTag holder and passes the content to fullFormattedText, which relies on actionAtUser
 * to find the markers with a regex and then rebuilds the string around them. Deleting calls
 * RequestApi.delComment; on an OK result the comment is removed from the list shared with the
 * caller, and the view is refreshed.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.StateBean;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialCommentDetail;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialUser;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.AtUserCheckResult;
import com.quatarel.newthefair.bean.AtUserRange;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentListAdapter extends BaseAdapter {
	private Context mContext;
	private String noteId;
	private LayoutInflater mInflater;
	private List<HomeCardDetailMaterialCommentDetail> dataList = new ArrayList<HomeCardDetailMaterialCommentDetail>();
	private static final String TAG = CommentListAdapter.class.getSimpleName();

	public CommentListAdapter(Context mContext, String note_id, List<HomeCardDetailMaterialCommentDetail> dataList) {
		// Replaces the field's empty initial list with the caller's list, which deleteComment
		// later changes in place.
		this.dataList = dataList;
		this.mContext = mContext;
		this.noteId = note_id;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_comment_list_view, null);
			viewTag = new ItemViewTag((TextView) convertView.findViewById(R.id.tvAuthor), (SimpleDraweeView) convertView.findViewById(R.id.ivAvatar), (TextView) convertView
					.findViewById(R.id.tvContent), (TextView) convertView.findViewById(R.id.tvCommentData), (TextView) convertView.findViewById(R.id.tvDelete));
			convertView.setTag(viewTag);
		} else {
			// 取出bindView
			viewTag = (ItemViewTag) convertView.getTag();
		}

		final HomeCardDetailMaterialCommentDetail commentInfo = dataList.get(position);
		viewTag.ivAvatar.setImageURI(Uri.parse(commentInfo.getUser().getAvatar()));
		viewTag.tvAuthor.setText(commentInfo.getUser().getNick());
		viewTag.tvContent.setText(commentInfo.getComment_content());
		// 评论设置@用户点击事件
		SpannableString newAtUserInfo = fullFormattedText(commentInfo.getComment_content());
		// A null result means the content was empty or held no markers, so plain text is kept.
		if (newAtUserInfo == null) {
			viewTag.tvContent.setText(commentInfo.getComment_content());
		} else {
			viewTag.tvContent.setText(newAtUserInfo);
			// ClickableSpan clicks only reach the spans when the TextView uses LinkMovementMethod.
			viewTag.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// Visibility is set in both branches because a recycled row still carries the state of the
		// comment it showed before.
		if (commentInfo.isCan_delete()) {
			viewTag.tvDelete.setVisibility(View.VISIBLE);
		} else {
			viewTag.tvDelete.setVisibility(View.GONE);
		}
		// A new listener is set on every bind so that it captures this row's commentInfo and not
		// the comment the view was first built for.
		viewTag.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteComment(noteId, commentInfo.getComment_id(), commentInfo);
			}
		});
		return convertView;
	}

	public void deleteComment(String noteId, String commentId, final HomeCardDetailMaterialCommentDetail commentInfo) {
		RequestApi.delComment(noteId, commentId, new JsonResponseHandler<StateBean>() {
			@Override
			public void onSuccess(StateBean responseEntity) {
				if (responseEntity.OK()) {
					// Removes the object rather than an index, so the right entry is found
					// wherever it sits when the response arrives.
					dataList.remove(commentInfo);
					notifyDataSetChanged();
					// A toast appears only when the server asks for one with action "toast" and
					// sends non-empty text.
					if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
						ToastUtils.showShort(responseEntity.getMessage().getText());
					}
				}
			}

			@Override
			public void onFailure(String errorName, Throwable throwable, String response) {
				// An empty response body shows the error name. Any other body shows the generic
				// operation_fail string.
				if (StringUtils.isEmpty(response)) {
					ToastUtils.showShort(errorName);
				} else {
					ToastUtils.showShort(ResUtil.getString(R.string.operation_fail));
				}
			}
		});
	}

	public SpannableString fullFormattedText(String commentContent) {
		SpannableString newUser = new SpannableString(commentContent);
		List<AtUserCheckResult> userList = actionAtUser(commentContent);
		if (userList != null && userList.size() > 0) {
			// 依次把每个 @标记换成 "@昵称"，保留标记之间的文字，点击区域落在换好的文字上
			SpannableStringBuilder text = new SpannableStringBuilder();
			// Index in the original string just past the last marker consumed, so the text between
			// markers is copied unchanged.
			int from = 0;
			for (int i = 0; i < userList.size(); i++) {
				AtUserCheckResult atUser = userList.get(i);
				text.append(commentContent.substring(from, atUser.getRange().getStartIndex())).append("@" + atUser.getUser().getNick());
				from = atUser.getRange().getStartIndex() + atUser.getRange().getRange();
				// The span starts at the new length minus the length of "@nick", so it covers only
				// the text just appended. Span offsets refer to the rebuilt text, not to the
				// original positions.
				text.setSpan(new MyClickText(mContext, atUser.getUser().getUrl()), text.length() - ("@" + atUser.getUser().getNick()).length(), text.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Adds whatever follows the last marker. Example: "hi <marker> ok" becomes "hi @nick
			// ok" with only "@nick" clickable.
			newUser = new SpannableString(text.append(commentContent.substring(from)));
		} else {
			return null;
		}
		return newUser;
	}

	/**
	 * Returns null for empty content and an empty list when nothing matches. Otherwise there is
	 * one result per marker, in order of appearance.
	 */
	public List<AtUserCheckResult> actionAtUser(String commentContent) {
		List<AtUserCheckResult> atList = new ArrayList<AtUserCheckResult>();
		if (StringUtils.isEmpty(commentContent)) {
			return null;
		}
		// Three non-greedy groups capture the uid, nick and url attribute values.
		String regex = "\\<\\[thefair:at\\s+uid=\"(.*?)\"\\s+nick=\"(.*?)\"\\s+url=\"(.*?)\"\\]\\>";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(commentContent);
		while (m.find()) {
			String prefix = "<[quatarel:at ";
			String suffix = "]>";
			if (!StringUtils.isEmpty(m.group())) {
				String userStr = m.group().substring(prefix.length(), m.group().length() - suffix.length());
				String[] userInfo = userStr.split(" ");
				AtUserCheckResult atUserCheckResult = new AtUserCheckResult();
				HomeCardDetailMaterialUser user = new HomeCardDetailMaterialUser();
				AtUserRange range = new AtUserRange();
				// The start and length refer to the original string; fullFormattedText uses them
				// to skip the whole marker.
				range.setStartIndex(m.start());
				range.setRange(m.group().length());
				for (int j = 0; j < userInfo.length; j++) {
					// For a token nick="Ann", '=' sits at 4, so the key is "nick" and substring(6,
					// 9) gives "Ann", which drops the =" and the closing quote.
					int index = userInfo[j].indexOf("=");
					String key = userInfo[j].substring(0, index);
					String value = userInfo[j].substring(index + 2, userInfo[j].length() - 1);
					// Keys other than uid, nick and url are ignored, and a repeated key keeps its
					// last value.
					if ("uid".equals(key)) {
						user.setUid(value);
					}
					if ("nick".equals(key)) {
						user.setNick(value);
					}
					if ("url".equals(key)) {
						user.setUrl(value);
					}
				}
				atUserCheckResult.setRange(range);
				atUserCheckResult.setUser(user);
				atList.add(atUserCheckResult);
			}
		}
		return atList;
	}

	/**
	 * 为缓存原理所设置的缓存类
	 */
	class ItemViewTag {
		protected TextView tvAuthor;
		protected SimpleDraweeView ivAvatar;
		protected TextView tvContent;
		protected TextView tvCommentData;
		protected TextView tvDelete;

		public ItemViewTag(TextView tvAuthor, SimpleDraweeView ivAvatar, TextView tvContent, TextView tvCommentData, TextView tvDelete) {
			super();
			this.tvAuthor = tvAuthor;
			this.ivAvatar = ivAvatar;
			this.tvContent = tvContent;
			this.tvCommentData = tvCommentData;
			this.tvDelete = tvDelete;
		}
	}

	/**
	 * Each span holds the url of one mentioned user.
	 */
	class MyClickText extends ClickableSpan {
		private String url;
		private Context mContext;

		public MyClickText(Context mContext, String url) {
			this.mContext = mContext;
			this.url = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Link text takes defaultTextColor without an underline, so mentions look like the
			// rest of the comment.
			ds.setColor(ResUtil.getColor(R.color.defaultTextColor));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
		}
	}
}
