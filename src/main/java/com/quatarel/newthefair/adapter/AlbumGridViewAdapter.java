/*
 * Backs a photo-picking grid: setMedias supplies every item and setSelectedMedias supplies the
 * chosen ones, and each setter reruns syncCheck so every item's check flag matches the chosen list
 * before the grid is told to redraw. getView then reads only that flag to show or hide the tick,
 * so the flags are the state the two setters share. Both lists are kept by reference, and
 * syncCheck writes into the caller's MediaModel objects.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 相册图片选择GridView Adapter
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MediaModel> medias = new ArrayList<MediaModel>();
    private ArrayList<MediaModel> selectedMedias = new ArrayList<MediaModel>();

    public AlbumGridViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置相册中的全部图片并刷新
     */
    public void setMedias(List<MediaModel> medias) {
        // Order matters: syncCheck must run before notifyDataSetChanged, or redrawn cells would
        // show flags from the previous selection.
        this.medias = medias;
        syncCheck();
        notifyDataSetChanged();
    }

    /**
     * 设置已选中的图片并刷新
     */
    public void setSelectedMedias(ArrayList<MediaModel> selectedMedias) {
        this.selectedMedias = selectedMedias;
        syncCheck();
        notifyDataSetChanged();
    }

    /**
     * 按已选列表（以图片路径比较）同步每张图片的选中状态
     */
    private void syncCheck() {
        for (MediaModel media : medias) {
            // The flag restarts at false for each item, so an item dropped from the selection is
            // unticked; e.g. items A, B, C with selection [B] end as false, true, false.
            boolean check = false;
            for (MediaModel selected : selectedMedias) {
                // Each selected item's getData() is dereferenced, so it must not be null; the scan
                // makes up to items times selections comparisons.
                if (selected.getData().equals(media.getData())) {
                    check = true;
                    break;
                }
            }
            media.setCheck(check);
        }
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public Object getItem(int position) {
        return medias.get(position);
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
            convertView = mInflater.inflate(R.layout.item_album_grid_view, parent, false);
            viewTag = new ItemViewTag((ImageView) convertView.findViewById(R.id.ivPhoto),
                    (ImageView) convertView.findViewById(R.id.ivCheck));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        MediaModel media = medias.get(position);
        Glide.with(mContext)
                .load("file://" + media.getData())
                .error(R.mipmap.default_gallery_icon)
                .into(viewTag.ivPhoto);
        // Both states are set on every bind because a recycled cell may still carry the tick of
        // the item it showed before.
        viewTag.ivCheck.setVisibility(media.isCheck() ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * GridView Item缓存类
     */
    class ItemViewTag {
        protected ImageView ivPhoto;
        protected ImageView ivCheck;

        public ItemViewTag(ImageView ivPhoto, ImageView ivCheck) {
            this.ivPhoto = ivPhoto;
            this.ivCheck = ivCheck;
        }
    }
}
