/*
 * Binds a list of topic feeds to list rows, each showing a cover image, a join count, a title and
 * a description from the feed's content. getView inflates the row layout only when the list passes
 * no recycled view. It stores the four looked-up child views in an ItemViewTag set as the row's
 * tag, and on reuse reads them back from that tag instead of searching the layout again. The
 * constructor's list is held by reference, so its size and contents when the list draws decide
 * what is shown.
 */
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

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 话题ListView Adapter
 */
public class TodayTopicAdapter extends BaseAdapter {

    private static final String TAG = TodayTopicAdapter.class.getSimpleName();

    private List<HomeCardDetailMaterialFeed> dataList = new ArrayList<HomeCardDetailMaterialFeed>();
    private Context mContext;
    private LayoutInflater mInflater;

    public TodayTopicAdapter(Context context, List<HomeCardDetailMaterialFeed> dataList) {
        // The given list replaces the empty default, so a null argument makes getCount throw a
        // NullPointerException.
        this.dataList = dataList;
        mContext = context;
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
        // Row ids are positions, so an id does not stay with its item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewItem = null;
        // 判断是否缓存
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_today_topic_view, null);
            viewItem = new ItemViewTag((SimpleDraweeView)convertView.findViewById(R.id.ivPhoto),
                    (TextView) convertView.findViewById(R.id.tvJoinCount),
                    (STTextView) convertView.findViewById(R.id.tvTitle),
                    (TextView) convertView.findViewById(R.id.tvDesc));
            convertView.setTag(viewItem);
        } else {
            // A recycled row always carries an ItemViewTag, because rows are only created in the
            // branch above, which sets the tag before the row is returned.
            viewItem = (ItemViewTag) convertView.getTag();
        }

        HomeCardDetailMaterialFeed Info = dataList.get(position);

        // The getter chain needs every feed to have content with a cover image; a null anywhere
        // along it throws here.
        viewItem.ivPhoto.setImageURI(Uri.parse(Info.getFeed_content().getCover_img().getUrl()));
        viewItem.tvJoinCount.setText(Info.getFeed_content().getTitle());
        // The resource format string receives the join count, so a count of 12 fills its
        // placeholder with 12.
        viewItem.tvJoinCount.setText(String.format(ResUtil.getString(R.string.topic_join_count), Info.getFeed_content().getCount_summary().getJoin().getCount()));
        viewItem.tvTitle.setText(Info.getFeed_content().getTitle());
        viewItem.tvDesc.setText(Info.getFeed_content().getDesc());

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

        public ItemViewTag(SimpleDraweeView ivPhoto,TextView tvJoinCount,STTextView tvTitle, TextView tvDesc) {
            this.ivPhoto = ivPhoto;
            this.tvJoinCount = tvJoinCount;
            this.tvTitle = tvTitle;
            this.tvDesc = tvDesc;
        }
    }
}
