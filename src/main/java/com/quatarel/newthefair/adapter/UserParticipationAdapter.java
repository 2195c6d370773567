/*
 * Feeds a horizontal row of participant avatars: each cell is a Fresco SimpleDraweeView whose
 * image is set from the user's avatar string parsed as a Uri. The view is cached in a tag object
 * on first inflation and reused for recycled cells, and the list is held by reference.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.CollectionUserInfo;

import java.util.List;

/**
 *
 * 话题参与用户头像横向列表Adapter
 */
public class UserParticipationAdapter extends BaseAdapter {

    private List<CollectionUserInfo> dataList;
    private LayoutInflater mInflater;

    public UserParticipationAdapter(Context context, List<CollectionUserInfo> dataList) {
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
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
        // Ids are positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        // 判断是否缓存
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_user_participation_view, parent, false);
            viewTag = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.ivAvatar));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        // Fresco loads and caches the image itself; setting a new URI on a recycled cell replaces
        // whatever avatar it showed before.
        viewTag.ivAvatar.setImageURI(Uri.parse(dataList.get(position).getAvatar()));

        return convertView;
    }

    /**
     * Item缓存类
     */
    class ItemViewTag {
        protected SimpleDraweeView ivAvatar;

        public ItemViewTag(SimpleDraweeView ivAvatar) {
            this.ivAvatar = ivAvatar;
        }
    }
}
