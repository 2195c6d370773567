/*
 * Binds a list of feed items to rows that show each item's first image and its title, with the
 * type badge hidden. getView inflates a row only when the list offers no recycled view. It caches
 * the three child views in an ItemViewTag stored as the row's tag, so later binds skip
 * findViewById.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeedImage;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Kept by reference from the constructor, so changes the caller makes to this list show up
	 * after notifyDataSetChanged.
	 */
	private List<HomeCardDetailMaterialFeed> dataList;
	private static final String TAG = CollectionAdapter.class.getSimpleName();

	public CollectionAdapter(Context mContext, List<HomeCardDetailMaterialFeed> dataList) {
		this.mContext = mContext;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(mContext);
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
		// The position doubles as the row id, so an id follows the slot and not the item when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row layout params from the parent
			// but leaves adding the row to the list itself.
			convertView = inflater.inflate(R.layout.item_home_menu_search_card_view, parent, false);
			viewTag = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.ivPhoto), (ImageView) convertView.findViewById(R.id.image_type), (TextView) convertView
					.findViewById(R.id.tvTitle));
			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}
		HomeCardDetailMaterialFeed feed = dataList.get(position);
		// Each feed must have a non-empty image list, because only the image at index 0 is shown.
		HomeCardDetailMaterialFeedImage image = feed.getFeed_content().getImage_list().get(0);
		viewTag.ivPhoto.setImageURI(Uri.parse(image.getUrl()));
		// Hidden on every bind, so a recycled row never shows the badge.
		viewTag.imageType.setVisibility(View.GONE);
		viewTag.tvTitle.setText(feed.getFeed_content().getTitle());
		return convertView;
	}

	/**
	 * Row holder set as the row's tag; it keeps the found child views for reuse.
	 */
	class ItemViewTag {
		protected SimpleDraweeView ivPhoto;
		protected ImageView imageType;
		protected TextView tvTitle;

		public ItemViewTag(SimpleDraweeView ivPhoto, ImageView imageType, TextView tvTitle) {
			super();
			this.ivPhoto = ivPhoto;
			this.imageType = imageType;
			this.tvTitle = tvTitle;
		}
	}
}
