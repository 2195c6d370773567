/*
 * Feeds a RecyclerView with one fixed header row followed by one row per
 * HomeCardDetailMaterialFeed held in the inherited datas list. getItemViewType marks position 0 as
 * the header and every other position as a feed row. onCreateViewHolder inflates a matching layout
 * and holder for that type, and onBindViewHolder shifts the position back by HEADVIEW_SIZE to read
 * the feed. getItemCount adds the header to the data size, so these methods must agree on that
 * one-row offset. New feeds are appended through dataList or the void TestAdapter method, and each
 * append triggers a full refresh.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends BaseRecycleViewAdapter {

    private static final String TAG = TestAdapter.class.getSimpleName();

    /**
     * 设置了RecylerView的头视图后,此时只有一个position为0的ViewType为 TYPE_HEAD的对象,
     * 而ViewType不为TYPE_HEAD的adapter的实际位置是相对于HEADVIEW_SIZE值有偏差的,后面的实际位置为(postion - HEADVIEW_SIZE):
     * 因此获取视图数据对象时,应该根据(postion - HEADVIEW_SIZE)进行实际位置偏移
     */
    public static final int HEADVIEW_SIZE = 1;

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_URL = 1;//链接
    public static final int TYPE_IMAGE = 2;//一张大图
    public static final int TYPE_VIDEO = 3;//视频


    private static final int STATE_IDLE = 0;//闲置
    private static final int STATE_ACTIVED = 1;//激活
    private static final int STATE_DEACTIVED = 2;//取消激活
    private int videoState = STATE_IDLE;

    int curPlayIndex = -1;

    private Context context;

    private List<HomeCardDetailMaterialFeed> followList = new ArrayList<HomeCardDetailMaterialFeed>();


    public TestAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends the given feeds after those already held and redraws every row; nothing is
     * deduplicated, so passing the same list twice shows its items twice.
     */
    public void TestAdapter(List<HomeCardDetailMaterialFeed> followList) {
        this.datas.addAll(followList);
        notifyDataSetChanged();
    }

    /**
     * Does the same append as the void TestAdapter method; a feed at datas index i ends up at
     * adapter position i + HEADVIEW_SIZE.
     */
    public void dataList(List<HomeCardDetailMaterialFeed> followList) {
        this.datas.addAll(followList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is reported as TYPE_URL, whatever
        // the feed holds.
        if (position == 0)
            return TYPE_HEAD;
        else
            return TYPE_URL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_HEAD) {
            // Inflating with attachToRoot false lets RecyclerView attach the row itself.
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mine_head_view, parent, false);
            viewHolder = new HeaderViewHolder(headView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_selected_view, parent, false);
            viewHolder = new CircleViewHolder(view, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header holder is only cast here; its title view is not filled by this adapter.
        if (getItemViewType(position) == TYPE_HEAD) {
            HeaderViewHolder headerViewHolder  = (HeaderViewHolder) viewHolder;
        } else {
            int bindingPosition = position - HEADVIEW_SIZE;//该position对应于原始数据list中对应的数据对象下标
            CircleViewHolder circleViewHolder = (CircleViewHolder) viewHolder;
            // Example: with three feeds, position 1 reads datas.get(0) and position 3 reads
            // datas.get(2); position 0 never reaches this branch.
            HomeCardDetailMaterialFeed  item = datas.get(position - HEADVIEW_SIZE);
            // Only the avatar, author nick, time text and content are bound; the other views found
            // by CircleViewHolder are not set here.
            circleViewHolder.ivAvatar.setImageURI(Uri.parse(item.getFeed_content().getUser().getAvatar()));
            circleViewHolder.tvAuthor.setText(item.getFeed_content().getUser().getNick());
            circleViewHolder.tvDate.setText(item.getFeed_time().getTxt());
            circleViewHolder.tvContent.setText(item.getFeed_content().getContent());
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty data list still gives a count of 1 and shows
        // the header alone.
        return datas.size() + HEADVIEW_SIZE;
    }


    /**
     * Holds the views of one feed row, looked up once when the holder is created so that binding
     * needs no findViewById; viewType is accepted but not used.
     */
    public class CircleViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView ivAvatar;
        public TextView tvAuthor;
        public TextView tvPrivateMsg;
        public TextView tvContent;
        public SimpleDraweeView imageSimplePhoto;
        public TextView tvDate;
        public TextView tvDelete;
        public ImageView imageComment;
        public ImageView imageFavorite;
        public GridView imageGridViewPhotos;
        public MyListView listviewRecommendation;

        public CircleViewHolder(View itemView, int viewType) {
            super(itemView);

            ivAvatar = (SimpleDraweeView) itemView.findViewById(R.id.ivAvatar);
            tvAuthor = (TextView) itemView.findViewById(R.id.tvAuthor);
            tvPrivateMsg = (TextView) itemView.findViewById(R.id.tvPrivateMsg);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            imageSimplePhoto = (SimpleDraweeView) itemView.findViewById(R.id.imageSimplePhoto);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            imageComment = (ImageView) itemView.findViewById(R.id.imageComment);
            imageFavorite = (ImageView) itemView.findViewById(R.id.imageFavorite);
            imageGridViewPhotos = (GridView) itemView.findViewById(R.id.imageGridViewPhotos);
            listviewRecommendation = (MyListView) itemView.findViewById(R.id.listviewRecommendation);

        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView textView1;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textView1 = (TextView) itemView.findViewById(R.id.tvTitle);

        }
    }

}
