/*
 * A full-screen photo pager. onCreate reads a start index, a list of local paths or web URLs and a
 * publish flag from the launching intent, then hands the list to SamplePagerAdapter and shows an
 * "n/total" counter. Swipes go through onPageSelected, which keeps mCurrentPostion and the counter
 * current. When opened from publishing, the delete button asks for confirmation and returns the
 * shown index to the caller with result code 400. The pager's locked state is saved in the
 * instance-state bundle and restored on recreation.
 */
package com.quatarel.newthefair.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.third.photoview.PhotoView;
import com.quatarel.newthefair.third.widget.HackyViewPager;
import com.quatarel.newthefair.third.widget.RecyclingPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Registers itself as the pager's listener in onCreate, so onPageSelected follows every swipe.
 */
public class ViewPhotosActivity extends NTFBaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = ViewPhotosActivity.class.getSimpleName();
    @Bind(R.id.rlLayout)
    RelativeLayout rlLayout;
    @Bind(R.id.rlRootLayout)
    RelativeLayout rlRootLayout;
    @Bind(R.id.tv_img_index)
    TextView mTvImgIndex;
    @Bind(R.id.view_pager)
    HackyViewPager mViewPager;
    @Bind(R.id.imageClose)
    ImageView imageClose;
    @Bind(R.id.imageDelete)
    ImageView imageDelete;

    /**
     * Start index from the "position" extra, default 0; only onCreate reads it.
     */
    private int position = 0;
    /**
     * Index of the page on screen; the delete confirmation sends it back so the caller knows which
     * photo to drop.
     */
    private int mCurrentPostion = 0;
    /**
     * 50dp converted to pixels in onCreate, the slide distance for showHideTitle; at density 3.0
     * it is 150 px.
     */
    private float mTranslateY;
    private Dialog dialog;
    /**
     * Filled before the adapter is built; the adapter then holds this same list object.
     */
    private ArrayList<String> urls = new ArrayList<String>();
    /**
     * Only true from the "isFromPublish" extra, and only then is the delete button visible.
     */
    private boolean isFromPublish = false;
    private static final String ISLOCKED_ARG = "isLocked";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photos);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));

        mViewPager.addOnPageChangeListener(this);

        mTranslateY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

        // Without extras defaultRightFinish is called but onCreate still runs on, with an empty
        // list, so the pager gets zero pages.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle pBundle = getIntent().getExtras();
            position = pBundle.getInt("position", 0);
            urls.addAll(pBundle.getStringArrayList("urls"));
            isFromPublish = pBundle.getBoolean("isFromPublish", false);
        } else {
            defaultRightFinish();
        }
        if (isFromPublish) {
            imageDelete.setVisibility(View.VISIBLE);
        } else {
            imageDelete.setVisibility(View.GONE);
        }


        mViewPager.setAdapter(new SamplePagerAdapter(this, urls));
        // Sets the counter for any non-empty list, including a single photo, which onPageSelected
        // skips; one photo at index 0 shows "1/1".
        if (urls != null && urls.size() > 0) {
            if (urls != null) {
                mTvImgIndex.setText((position + 1) + "/" + urls.size());
            }
        }
        mViewPager.setCurrentItem(position);
        // Called directly so mCurrentPostion equals position even when setCurrentItem raises no
        // page-change callback, as when position is 0.
        onPageSelected(position);

        // Only on recreation: brings back the lock state written by onSaveInstanceState.
        if (null != savedInstanceState) {
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            mViewPager.setLocked(isLocked);
        }
    }

    private boolean isViewPagerActive() {
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        if (isViewPagerActive()) {
            // Written before super so it goes into the same bundle that onCreate reads.
            outState.putBoolean(ISLOCKED_ARG, mViewPager.isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int idx) {
        mCurrentPostion = idx;

        // With one photo or fewer the counter keeps the text set in onCreate.
        if (urls != null && urls.size() > 1) {
            if (mTvImgIndex != null) {
                mTvImgIndex.setText((mCurrentPostion + 1) + "/" + urls.size());
            }
        }
    }

    /**
     * Animates the header's y. Showing slides it from -mTranslateY down to 0. Hiding runs from
     * +mTranslateY up to -mTranslateY, so with 150 px it moves from 150 to -150.
     */
    private void showHideTitle(boolean isShow, int duration) {
        if (isShow) {
            ObjectAnimator.ofFloat(rlLayout, "y", -mTranslateY, 0f).setDuration(duration).start();
        } else {
            ObjectAnimator.ofFloat(rlLayout, "y", mTranslateY, -mTranslateY).setDuration(duration).start();
        }
    }

    @OnClick({R.id.imageClose, R.id.imageDelete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageClose:
                defaultRightFinish();
                break;

            case R.id.imageDelete:
                // Logs the analytics event before the confirmation opens, so a cancelled delete
                // still counts.
                MobclickAgent.onEvent(this, "post_secondStep_photoPreviewDeleteButton_tap");
                showDialog();
                break;

            default:
                break;
        }
    }

    private void showDialog() {
        // A new dialog is built on each tap and kept in the field so both button listeners can
        // dismiss it.
        dialog = new Dialog(this, R.style.DialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(v);
        TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);

        tvContent.setText(ResUtil.getString(R.string.sure_to_delete_the_photo));
        tvConfirm.setText(ResUtil.getString(R.string.confirm));
        tvCancel.setText(ResUtil.getString(R.string.cancel));

        Window mWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics(); //获取屏幕分辨率
        int width = dm.widthPixels;
        // Dividing first drops the remainder. 1080 px gives 108 * 8 = 864, and 1085 px also gives
        // 864.
        lp.width = width / 10 * 8;
        mWindow.setAttributes(lp);

        dialog.show();

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();

                    Intent intent = new Intent(ViewPhotosActivity.this, PublishActivity.class);
                    Bundle pBundle = new Bundle();
                    // The caller gets the shown index under "position" with result code 400; the
                    // activity then finishes.
                    pBundle.putInt("position", mCurrentPostion);
                    intent.putExtras(pBundle);
                    setResult(400, intent);
                    defaultRightFinish();
                } catch (Exception e) {
                    // On failure the error is only logged and the viewer stays open.
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Any URL starting with "http" counts as remote, which also covers "https". Anything else is
     * taken as a local file path.
     */
    private static String prefix_http = "http";
    private static String prefix_https = "https";

    static class SamplePagerAdapter extends RecyclingPagerAdapter {
        private Context mContext;
        private ArrayList<String> urls = new ArrayList<String>();

        public SamplePagerAdapter(Context _context, ArrayList<String> _urls) {
            mContext = _context;
            // Keeps the reference rather than a copy, so it shows the activity's list as it is.
            urls = _urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        public String getItem(int position) {
            return urls.get(position);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            ViewHolder vh;
            // Recycled views carry their ViewHolder in the tag, so findViewById runs only when a
            // view is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.image_preview_item, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            ProgressBar bar = vh.progress;
            // Shown on every bind. The local branch hides it right after starting the Glide load,
            // and the remote branch passes it to setImageUri.
            bar.setVisibility(View.VISIBLE);
            String url = urls.get(position);

            if (!url.startsWith(prefix_http) && !url.startsWith(prefix_https)) {
                url = "file://" + url;
                Glide.with(mContext)
                        .load(url)
                        .error(R.mipmap.default_gallery_icon)
                        .into(vh.image);
                vh.progress.setVisibility(View.GONE);
            } else {
                // Passes the original URL and the progress bar to the PhotoView, which takes over
                // loading.
                vh.image.setImageUri(urls.get(position), bar);
            }

            return convertView;
        }
    }

    /**
     * Holds one page's image and progress views, stored as the recycled view's tag.
     */
    public static class ViewHolder implements Serializable {
        PhotoView image;
        ProgressBar progress;

        ViewHolder(View view) {
            image = (PhotoView) view.findViewById(R.id.photoview);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }
}
