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

import java.util.List;

/**
 *
 * 推荐笔记ListView Adapter
 */
public class RecommendationAdapter extends BaseAdapter {

    private List<HomeCardDetailMaterialFeed> dataList;
    private LayoutInflater mInflater;

    public RecommendationAdapter(Context context, List<HomeCardDetailMaterialFeed> dataList) {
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
            convertView = mInflater.inflate(R.layout.item_home_menu_search_card_view, parent, false);
            viewTag = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.ivPhoto),
                    (ImageView) convertView.findViewById(R.id.image_type),
                    (TextView) convertView.findViewById(R.id.tvTitle));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        HomeCardDetailMaterialFeed feed = dataList.get(position);

        viewTag.ivPhoto.setImageURI(Uri.parse(feed.getFeed_content().getCover_img().getUrl()));
        // 音频笔记显示播放图标
        if ("audio_note".equals(feed.getFeed_type())) {
            viewTag.imageType.setImageResource(R.mipmap.btn_audio_play);
            viewTag.imageType.setVisibility(View.VISIBLE);
        } else {
            viewTag.imageType.setVisibility(View.GONE);
        }
        viewTag.tvTitle.setText(feed.getFeed_content().getTitle());

        return convertView;
    }

    /**
     * ListView Item缓存类
     */
    class ItemViewTag {
        protected SimpleDraweeView ivPhoto;
        protected ImageView imageType;
        protected TextView tvTitle;

        public ItemViewTag(SimpleDraweeView ivPhoto, ImageView imageType, TextView tvTitle) {
            this.ivPhoto = ivPhoto;
            this.imageType = imageType;
            this.tvTitle = tvTitle;
        }
    }
}
