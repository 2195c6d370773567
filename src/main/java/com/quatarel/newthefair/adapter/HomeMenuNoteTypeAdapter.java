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
import com.quatarel.newthefair.api.bean.part.InitResourceSearchNoteType;
import com.quatarel.newthefair.base.utils.StringUtils;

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        // 判断是否缓存
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_menu_note_type_view, parent, false);
            viewTag = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.ivIcon),
                    (TextView) convertView.findViewById(R.id.tvTitle));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        InitResourceSearchNoteType noteType = dataList.get(position);
        // "全部"等没有图标的类型只显示文字
        if (!StringUtils.isEmpty(noteType.getIcon())) {
            viewTag.ivIcon.setVisibility(View.VISIBLE);
            viewTag.ivIcon.setImageURI(Uri.parse(noteType.getIcon()));
        } else {
            viewTag.ivIcon.setVisibility(View.GONE);
        }
        viewTag.tvTitle.setText(noteType.getTxt());

        return convertView;
    }

    /**
     * Item缓存类
     */
    class ItemViewTag {
        protected SimpleDraweeView ivIcon;
        protected TextView tvTitle;

        public ItemViewTag(SimpleDraweeView ivIcon, TextView tvTitle) {
            this.ivIcon = ivIcon;
            this.tvTitle = tvTitle;
        }
    }
}
