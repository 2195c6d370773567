/*
 * Shows each search tag's txt as one line of text in a list, caching the title view in a tag
 * object on first inflation so recycled rows skip the lookup. The data list is kept by reference;
 * getCount dereferences it, so it must be non-null before the list asks for rows.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.InitResourceSearchTag;

import java.util.List;

/**
 *
 * 菜单页标签ListView Adapter
 */
public class HomeMenuTagAdapter extends BaseAdapter {

    private List<InitResourceSearchTag> dataList;
    private LayoutInflater mInflater;

    public HomeMenuTagAdapter(Context context, List<InitResourceSearchTag> dataList) {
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
            convertView = mInflater.inflate(R.layout.item_home_menu_tag_view, parent, false);
            viewTag = new ItemViewTag((TextView) convertView.findViewById(R.id.tvTitle));
            convertView.setTag(viewTag);
        } else {
            // The tag is only ever set by the branch above, so every recycled row here carries an
            // ItemViewTag.
            viewTag = (ItemViewTag) convertView.getTag();
        }

        viewTag.tvTitle.setText(dataList.get(position).getTxt());

        return convertView;
    }

    /**
     * ListView Item缓存类
     */
    class ItemViewTag {
        /**
         * Held so a recycled row can be rebound without another findViewById.
         */
        protected TextView tvTitle;

        public ItemViewTag(TextView tvTitle) {
            this.tvTitle = tvTitle;
        }
    }
}
