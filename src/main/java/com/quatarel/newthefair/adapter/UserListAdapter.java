/*
 * Adapts a list of FollowUser entries to ListView rows showing an avatar, a nickname and a
 * description. getView inflates a row only when the ListView offers no recycled view, caching the
 * row's three child views in an ItemViewTag stored as its tag, and otherwise reuses that tag.
 * Tapping an avatar opens UserInfoActivity with the user's uid in the extras under the key "uid".
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.FollowUser;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.UserInfoActivity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.STTextView;

import java.util.List;

/**
 *
 * 用户列表ListView Adapter
 */
public class UserListAdapter extends BaseAdapter {

    private static final String TAG = UserListAdapter.class.getSimpleName();

    private Context mContext;
    private List<FollowUser> dataList;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so the count and rows follow later changes the caller makes
     * to it.
     */
    public UserListAdapter(Context context, List<FollowUser> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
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
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemViewTag holder;
        // 判断是否缓存
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_list_view,
                    parent, false);
            holder = new ItemViewTag((SimpleDraweeView)convertView.findViewById(R.id.ivAvatar),
                    (STTextView) convertView.findViewById(R.id.tvNickName),
                    (TextView)convertView.findViewById(R.id.tvDesc));
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the ItemViewTag set in the branch above, so no
            // lookups are repeated.
            holder = (ItemViewTag) convertView.getTag();
        }
        final FollowUser user = dataList.get(position);
        holder.ivAvatar.setImageURI(Uri.parse(user.getAvatar()));
        // A new listener is set on every bind so that a recycled row opens the user it now shows,
        // not the one it was created for; user is final so the listener can capture it.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putString("uid",user.getUid());

                    UIHelper.showActivity(UserListAdapter.this.mContext,UserInfoActivity.class,mBundle);
            }
        });

        // Text is always set, and is empty when the nickname is empty, so a recycled row never
        // keeps an older user's nickname; the description below follows the same rule.
        if(!StringUtils.isEmpty(user.getNick())){
            holder.tvNickName.setText(user.getNick());
        }else{
            holder.tvNickName.setText("");
        }
        if(!StringUtils.isEmpty(user.getDesc())){
            holder.tvDesc.setText(user.getDesc());
        }else{
            holder.tvDesc.setText("");
        }

        return convertView;
    }

    /**
     * ListView Item缓存类
     */
    class ItemViewTag {
        protected SimpleDraweeView ivAvatar;
        protected STTextView tvNickName;
        protected TextView tvDesc;

        public ItemViewTag(SimpleDraweeView ivAvatar, STTextView tvNickName, TextView tvDesc) {
            this.ivAvatar = ivAvatar;
            this.tvNickName = tvNickName;
            this.tvDesc = tvDesc;
        }
    }
}
