/*
 * Shows each note type's txt as one line of text in a list, reusing the tag row layout; the list
 * is kept by reference, so caller edits appear after notifyDataSetChanged.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.InitResourceSearchNoteType;

import java.util.List;

/**
 *
 * 菜单页笔记类型Adapter
 */
public class HomeMenuNoteTypeAdapter extends BaseAdapter {

    private List<InitResourceSearchNoteType> dataList;
    private LayoutInflater mInflater;

    public HomeMenuNoteTypeAdapter(Context context, List<InitResourceSearchNoteType> dataList) {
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
        // Positions double as ids, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 与标签同样的一行文字
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_menu_tag_view, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(dataList.get(position).getTxt());
        return convertView;
    }
}
