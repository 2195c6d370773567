/*
 * Shows a grid of device media where the user picks up to MAX_MEDIA_LIMIT items, starting from a
 * selection passed in by the caller and handing the final picks back as the activity result.
 * onCreate binds the views, restores the earlier selection in initView, and then asks AlbumHelper
 * to load media. The helper reports back through onMediasLoaded, which fills mediaSet and the
 * adapter. Each tap toggles an item's check flag and keeps mSelectedMedias in step, then refreshes
 * the adapter and the confirm button. initView and updateMenu touch bound views, so they must run
 * after ButterKnife.bind.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.AlbumGridViewAdapter;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.AlbumModel;
import com.quatarel.newthefair.bean.MediaModel;
import com.quatarel.newthefair.utils.AlbumHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends NTFBaseActivity implements AlbumHelper.OnMediasLoadedListener, AdapterView.OnItemClickListener {

    private static final String TAG = AlbumActivity.class.getSimpleName();
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.text_complete)
    TextView tvComplete;
    @Bind(R.id.gridView)
    GridView gridView;

    AlbumGridViewAdapter adapter;
    AlbumHelper helper;
    private List<MediaModel> mediaSet = new ArrayList<MediaModel>();
    private ArrayList<MediaModel> mSelectedMedias = new ArrayList<MediaModel>();

    /**
     * Cap on the selection: onItemClick refuses new checks once it is reached, and updateMenu
     * prints it as the total.
     */
    public int MAX_MEDIA_LIMIT = 9;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_album);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
        initView();
        // Runs before any media load, so the confirm button already reflects the restored
        // selection: greyed and disabled when empty, otherwise showing the count.
        updateMenu();
        helper = new AlbumHelper(this);
        loadMedias();

    }


    @SuppressWarnings("unchecked")
    private void initView() {
        ArrayList bundleList;
        ArrayList<MediaModel> listMedias;

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("BUNDLE_KEY_ARGS");

        // The first element of "list" holds the previously selected medias
        bundleList = bundle.getParcelableArrayList("list");
        if (bundleList != null && bundleList.size() > 0) {
            if (bundleList.get(0) != null) {
                // The cast relies on the caller packing the selection the same way onClick does,
                // as an ArrayList of MediaModel nested inside the outer list.
                listMedias = (ArrayList<MediaModel>) bundleList.get(0);
                mSelectedMedias.addAll(listMedias);
            }
        }

        adapter = new AlbumGridViewAdapter(this);
        gridView.setAdapter(adapter);
        // The adapter gets the restored selection before any media arrive.
        adapter.setSelectedMedias(mSelectedMedias);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onMediasLoaded(List<MediaModel> medias) {
        // An empty result leaves mediaSet and the grid as they were instead of clearing them.
        if (medias.size() > 0) {
            mediaSet.clear();
            mediaSet.addAll(medias);
            adapter.setMedias(mediaSet);
            gridView.smoothScrollToPosition(0);
        }

    }

    public interface OnAlbumSelectedListener {
        public void onAlbumSelected(AlbumModel album);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // At the limit, tapping an unchecked item only shows a toast, while unchecking is still
        // allowed. For example, with 9 selected, tapping a checked item brings the count to 8.
        if (!mediaSet.get(position).isCheck() && mSelectedMedias.size() == MAX_MEDIA_LIMIT) {
            ToastUtils.showShort(ResUtil.getString(R.string.choose_up_to_9_pictures));
        } else {
            if (!mediaSet.get(position).isCheck()) {
                mediaSet.get(position).setCheck(true);
                mSelectedMedias.add(mediaSet.get(position));
            } else {
                mediaSet.get(position).setCheck(false);
                // Entries are matched by their getData value, not by object identity, so an entry
                // restored from the intent is removed even when it is a different object from the
                // grid item.
                for (int i = 0; i < mSelectedMedias.size(); i++) {
                    if (mSelectedMedias.get(i).getData().equals(mediaSet.get(position).getData())) {
                        mSelectedMedias.remove(i);
                    }
                }
            }
        }
        // Both branches and the toast path refresh the adapter and the button label.
        adapter.setSelectedMedias(mSelectedMedias);
        updateMenu();
    }

    private void loadMedias() {
        // Passes this activity as the listener, so the result arrives later through
        // onMediasLoaded.
        helper.loadMedias(1, this);
    }

    @Override
    @OnClick({R.id.image_back, R.id.text_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                MobclickAgent.onEvent(this, "post_secondStep_cancelButton_tap");
                defaultRightFinish();
                break;
            case R.id.text_complete:
                MobclickAgent.onEvent(this, "post_secondStep_finishButton_tap");
                Intent intent = new Intent(this, PublishActivity.class);
                Bundle pBundle = new Bundle();
                ArrayList lists = new ArrayList<>();
                // The selection goes in as the single element of an outer list, which is the same
                // shape initView unpacks.
                lists.add(mSelectedMedias);
                pBundle.putParcelableArrayList("list", lists);

                intent.putExtras(pBundle);
                // Uses result code 200 rather than RESULT_OK, so the receiving activity has to
                // check for 200.
                setResult(200, intent);
                defaultRightFinish();
                break;
            default:
                break;
        }
    }

    private void updateMenu() {
        if (mSelectedMedias.size() == 0) {
            tvComplete.setText(getColoredText(ResUtil.getString(R.string.confirm), "#bebebe"));
            tvComplete.setEnabled(false);
        } else {
            // The format string receives the current count and then the limit. For example, 3
            // selected items pass 3 and 9.
            String txtComplete = String.format(ResUtil.getString(R.string.confirm_replaces_tabs), mSelectedMedias.size(), MAX_MEDIA_LIMIT);
            tvComplete.setText(getColoredText(txtComplete, "#ec5d0f"));
            tvComplete.setEnabled(true);
        }
    }

    private Spanned getColoredText(String text, String color) {
        // Wraps the text in a font tag so that Html.fromHtml returns a Spanned drawn in the given
        // hex colour.
        String html = "<font color='" + color + "'>" + text + "</font>";
        return Html.fromHtml(html);
    }
}
