/*
 * Shows the chosen photo paths in a grid followed by one extra cell, and getCount, getItem and
 * getView all treat the position equal to the list size as that extra cell. Photo cells load the
 * path as a local file through Glide, falling back to the default gallery icon on error.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quatarel.newthefair.R;

import java.util.List;

/**
 *
 * 发布笔记已选图片GridView Adapter
 * 最后一格为"添加图片"
 */
public class PublishAddPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> imageItem;
    private LayoutInflater mInflater;

    public PublishAddPhotoAdapter(Context context, List<String> imageItem) {
        this.mContext = context;
        this.imageItem = imageItem;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // 多出的一格为添加按钮
        return imageItem.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position == imageItem.size()) {
            // The add cell has no backing path.
            return null;
        }
        return imageItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        // 判断是否缓存
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_publish_add_photo_view, parent, false);
            viewTag = new ItemViewTag((ImageView) convertView.findViewById(R.id.ivPhoto),
                    (TextView) convertView.findViewById(R.id.tvAdd));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        if (position == imageItem.size()) {
            // 添加图片
            viewTag.ivPhoto.setVisibility(View.GONE);
            // Both views are toggled in each branch because a recycled cell may have been the
            // other kind last time.
            viewTag.tvAdd.setVisibility(View.VISIBLE);
        } else {
            viewTag.tvAdd.setVisibility(View.GONE);
            viewTag.ivPhoto.setVisibility(View.VISIBLE);
            // The path is prefixed with the file scheme so Glide treats it as a local file.
            Glide.with(mContext)
                    .load("file://" + imageItem.get(position))
                    .error(R.mipmap.default_gallery_icon)
                    .into(viewTag.ivPhoto);
        }

        return convertView;
    }

    /**
     * GridView Item缓存类
     */
    class ItemViewTag {
        protected ImageView ivPhoto;
        protected TextView tvAdd;

        public ItemViewTag(ImageView ivPhoto, TextView tvAdd) {
            this.ivPhoto = ivPhoto;
            this.tvAdd = tvAdd;
        }
    }
}
