package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeedContent;

import java.util.List;

/**
 *
 * 个人主页动态ListView Adapter
 */
public class FollowAdapter extends BaseAdapter {

    private List<HomeCardDetailMaterialFeed> dataList;
    private LayoutInflater mInflater;

    public FollowAdapter(Context context, List<HomeCardDetailMaterialFeed> dataList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        // 判断是否缓存
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_topic_selected_view, parent, false);
            viewTag = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.ivAvatar),
                    (TextView) convertView.findViewById(R.id.tvAuthor),
                    (TextView) convertView.findViewById(R.id.tvDate),
                    (TextView) convertView.findViewById(R.id.tvContent),
                    (SimpleDraweeView) convertView.findViewById(R.id.imageSimplePhoto));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        HomeCardDetailMaterialFeed feed = dataList.get(position);
        HomeCardDetailMaterialFeedContent content = feed.getFeed_content();

        viewTag.ivAvatar.setImageURI(Uri.parse(content.getUser().getAvatar()));
        viewTag.tvAuthor.setText(content.getUser().getNick());
        viewTag.tvDate.setText(feed.getFeed_time().getTxt());
        viewTag.tvContent.setText(content.getContent());
        // 有图片时显示第一张
        if (content.getImage_list() != null && content.getImage_list().size() > 0) {
            viewTag.imageSimplePhoto.setVisibility(View.VISIBLE);
            viewTag.imageSimplePhoto.setImageURI(Uri.parse(content.getImage_list().get(0).getUrl()));
        } else {
            viewTag.imageSimplePhoto.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * ListView Item缓存类
     */
    class ItemViewTag {
        protected SimpleDraweeView ivAvatar;
        protected TextView tvAuthor;
        protected TextView tvDate;
        protected TextView tvContent;
        protected SimpleDraweeView imageSimplePhoto;

        public ItemViewTag(SimpleDraweeView ivAvatar, TextView tvAuthor, TextView tvDate, TextView tvContent, SimpleDraweeView imageSimplePhoto) {
            this.ivAvatar = ivAvatar;
            this.tvAuthor = tvAuthor;
            this.tvDate = tvDate;
            this.tvContent = tvContent;
            this.imageSimplePhoto = imageSimplePhoto;
        }
    }
}
