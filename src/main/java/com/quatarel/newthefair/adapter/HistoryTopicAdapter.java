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
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.view.STTextView;

import java.util.List;

/**
 *
 * 往期热门话题ListView Adapter
 */
public class HistoryTopicAdapter extends BaseAdapter {

    private List<HomeCardDetailMaterialFeed> dataList;
    private LayoutInflater mInflater;

    public HistoryTopicAdapter(Context context, List<HomeCardDetailMaterialFeed> dataList) {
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
        ItemViewTag viewItem;
        // 判断是否缓存
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_today_topic_view, parent, false);
            viewItem = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.ivPhoto),
                    (TextView) convertView.findViewById(R.id.tvJoinCount),
                    (STTextView) convertView.findViewById(R.id.tvTitle),
                    (TextView) convertView.findViewById(R.id.tvDesc));
            convertView.setTag(viewItem);
        } else {
            viewItem = (ItemViewTag) convertView.getTag();
        }

        HomeCardDetailMaterialFeed info = dataList.get(position);

        viewItem.ivPhoto.setImageURI(Uri.parse(info.getFeed_content().getCover_img().getUrl()));
        viewItem.tvJoinCount.setText(String.format(ResUtil.getString(R.string.topic_join_count), info.getFeed_content().getCount_summary().getJoin().getCount()));
        viewItem.tvTitle.setText(info.getFeed_content().getTitle());
        viewItem.tvDesc.setText(info.getFeed_content().getDesc());

        return convertView;
    }

    /**
     * ListView Item缓存类
     */
    class ItemViewTag {
        protected SimpleDraweeView ivPhoto;
        protected TextView tvJoinCount;
        protected STTextView tvTitle;
        protected TextView tvDesc;

        public ItemViewTag(SimpleDraweeView ivPhoto, TextView tvJoinCount, STTextView tvTitle, TextView tvDesc) {
            this.ivPhoto = ivPhoto;
            this.tvJoinCount = tvJoinCount;
            this.tvTitle = tvTitle;
            this.tvDesc = tvDesc;
        }
    }
}
