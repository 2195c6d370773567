/*
 * Shows the detail screen of an audio note and controls its playback. A request returns a list of
 * typed cards, and each card fills part of the screen: counts, cover, text, comments,
 * recommendations and share data. Playback runs in a separately started MediaPlayerService, which
 * this screen drives by sending start and stop broadcasts. A receiver, registered in onResume and
 * unregistered in onPause, keeps the local isPlay flag, the play icon and the seek bar in step
 * with stop, completion and progress broadcasts. Favorite and collect requests take the shared
 * handler, which sets the flags on message codes 100 to 400. Vertical drags on the outer scroll
 * view slide a bottom bar in or out.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.CommentAdapter;
import com.quatarel.newthefair.adapter.RecommendationAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailList;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterial;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.control.FloatControl;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.TimeUtil;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class AudioDetailActivity extends NTFBaseActivity {
    private static final String TAG = AudioDetailActivity.class.getSimpleName();
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.tvAuthor)
    TextView tvAuthor;
    @Bind(R.id.tvViewAllMsg)
    TextView tvViewAllMsg;
    @Bind(R.id.tvStartTime)
    TextView tvStartTime;
    @Bind(R.id.tvEndTime)
    TextView tvEndTime;
    @Bind(R.id.tvRecommendationLabel)
    TextView tvRecommendationLabel;
    @Bind(R.id.listviewRecommendation)
    MyListView listviewRecommendation;
    @Bind(R.id.llRecommendation)
    LinearLayout llRecommendation;
    @Bind(R.id.llComment)
    LinearLayout llComment;
    @Bind(R.id.tvCommentTitle)
    TextView tvCommentTitle;
    @Bind(R.id.tvCommentCount)
    TextView tvCommentCount;
    @Bind(R.id.tvZanCount)
    TextView tvZanCount;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_audio_play)
    ImageView imageAudioControl;
    @Bind(R.id.seekbar)
    SeekBar seekbar;
    @Bind(R.id.rlBottom)
    RelativeLayout rlBottom;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.image_share)
    ImageView imageShare;
    @Bind(R.id.image_collection)
    ImageView imageCollection;
    @Bind(R.id.image_bg)
    SimpleDraweeView image_bg;
    @Bind(R.id.image_split_line)
    SimpleDraweeView image_split_line;
    @Bind(R.id.childScroll)
    ScrollView childScroll;
    @Bind(R.id.listviewComment)
    MyListView listviewComment;
    private Dialog dialog;
    private List<HomeCardDetailList> detailList;

    /**
     * Height of the outer scrollView, measured when the window gains focus; used as rlBottom's y
     * when the bar is hidden.
     */
    private float mBottomHeight;
    /**
     * Written only by showHideBottom; the drag logic reads it to decide whether to show or hide
     * the bar.
     */
    private boolean mIsShowBottom = false;
    /**
     * Distance in pixels the bar slides, converted from 50dp; for example 150 px at a density of
     * 3.
     */
    private float mTranslateY;
    private RecommendationAdapter recommendationAdapter;
    /**
     * Backing lists shared with the adapters; they are cleared and refilled in place so the
     * adapters keep the same references.
     */
    private List<HomeCardDetailMaterialFeed> feedList = new ArrayList<>();
    private List<HomeCardDetailMaterialFeed> commentList = new ArrayList<>();
    /**
     * Set by the set_audio_player card; while it is empty, pressing play only shows a toast.
     */
    public String audioUrl;
    public int duration;
    /**
     * Card duration, shown as the end time and sent as the "duration" extra; 0 until the detail
     * loads.
     */
    public int totalDuration = 0;
    private String noteId;
    private static int currentDuration = 0;
    private Timer mTimer = new Timer();
    private CommentAdapter commentAdapter;
    private int progress = 0;
    /**
     * These flags decide whether a tap sends an add or a delete request; the handler changes them,
     * the click does not.
     */
    private boolean isBe_favorite = false;
    private boolean isBe_collected = false;
    private HomeCardMaterialShare shareInfo;

    /**
     * Local view of playback: the button toggles it, stop and completion broadcasts clear it, and
     * progress below 100 sets it; onStop reads it to decide on the floating control.
     */
    private boolean isPlay = false;

    @Override
    @OnClick({R.id.tvViewAllMsg, R.id.image_back, R.id.tvCommentCount, R.id.tvZanCount, R.id.image_collection, R.id.image_share})
    public void onClick(View v) {
        // The favorite and collect branches choose delete or add from the current flag and pass
        // the handler, whose messages update the flag and the selected state.
        switch (v.getId()) {
            case R.id.tvViewAllMsg:
                Bundle pBundle = new Bundle();
                // noteId stays null until a hidden_note_info card has been parsed.
                pBundle.putString("noteId", noteId);
                UIHelper.showActivity(this, FeedMsgListActivity.class, pBundle);
                break;
            case R.id.image_back:
                defaultRightFinish();
                break;
            case R.id.tvCommentCount:
                MobclickAgent.onEvent(this, "audioDetail_replyButton_tap");
                Bundle mBundle = new Bundle();
                mBundle.putString("noteId", noteId);
                UIHelper.showActivity(this, CommentActivity.class, mBundle);
                break;
            case R.id.tvZanCount:
                MobclickAgent.onEvent(this, "audioDetail_favoriteButton_tap");
                if (isBe_favorite) {
                    RequestOnlyUpdate.delFavorite(noteId, handler);
                } else {
                    RequestOnlyUpdate.addFavorite(noteId, handler);
                }
                break;
            case R.id.image_collection:
                MobclickAgent.onEvent(this, "audioDetail_collectButton_tap");
                if (isBe_collected) {
                    RequestOnlyUpdate.delCollect(noteId, handler);
                } else {
                    RequestOnlyUpdate.addCollect(noteId, handler);
                }
                break;
            case R.id.image_share:
                MobclickAgent.onEvent(this, "audioDetail_shareButton_tap");
                DialogHelper.showShareDialog(this, shareInfo, noteId, "note");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_detail);
        // Views must be bound before the init calls below, since each of them touches bound
        // fields.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        // Lets the layout extend under the translucent status bar and system bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        MobclickAgent.onEvent(this, "pageviewOfAudioDetail");
        // Hides the floating control while this screen shows the player; onStop shows it again if
        // audio is still playing.
        FloatControl.getInstance().hideFloat();
        // Order: set the empty view state, start the detail request and wire the views, then start
        // the service.
        initLoad();
        initView();
        initAudio();
    }

    public void initLoad() {
        // Type 1 with no network and 2 otherwise; the request callbacks later switch it to 4 or 1.
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        // Tapping the empty layout retries with the same extras, and with page_id and
        // collection_id empty as in initView.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setErrorType(2);
                Bundle mBundle = getIntent().getExtras();
                getAudioDetail(mBundle.getString("page_label", ""), "", mBundle.getString("note_id", ""), "");
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs each time the window regains focus, so the bar is measured again and snapped
        // to shown. Example: a scrollView 1800 px high and a 150 px slide put the bar at y 1650,
        // with zero duration.
        if (hasFocus) {
            int height = scrollView.getHeight();
            mBottomHeight = height;
            mTranslateY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            showHideBottom(true, 0);
        }
    }

    public void initAudio() {
        // The service is started first, so that later start broadcasts have a receiver.
        startService();
        // The 500 ms delay gives the receiver time to register in onResume and a progress
        // broadcast time to set isPlay; without one, the UI falls back to the stopped state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAudio();
            }
        }, 500);
    }

    /**
     * The stopped branch also resets the time and the seek bar to zero. Calling this on each
     * progress update while isPlay is true leaves them alone.
     */
    public void updateAudio() {
        if (isPlay) {

            imageAudioControl.setImageDrawable(ResUtil.getDrawable(R.mipmap.home_audio_pause));
        } else {
            imageAudioControl.setImageDrawable(ResUtil.getDrawable(R.mipmap.btn_audio_play));
            tvStartTime.setText("00:00");
            seekbar.setProgress(0);
        }
    }

    public void initView() {
        imageAudioControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stop broadcast is scoped to this package by setPackage; the UI resets at
                // once, without waiting for the service.
                if (isPlay) {
                    MobclickAgent.onEvent(AudioDetailActivity.this, "audioDetail_stopButton_tap");
                    isPlay = false;
                    imageAudioControl.setImageDrawable(ResUtil.getDrawable(R.mipmap.btn_audio_play));
                    FloatControl.getInstance().destroyFloat();
                    Intent intent = new Intent("com.quatarel.newthefair.audio.stop.BROADCAST");
                    intent.setPackage(getPackageName());
                    AudioDetailActivity.this.sendBroadcast(intent);
                    seekbar.setProgress(0);
                    tvStartTime.setText("00:00");
                } else {
                    MobclickAgent.onEvent(AudioDetailActivity.this, "audioDetail_playButton_tap");
                    isPlay = true;
                    imageAudioControl.setImageDrawable(ResUtil.getDrawable(R.mipmap.home_audio_pause));
                    // Playing from this screen turns the application's float flag off, and any
                    // existing floating control is destroyed.
                    NTFApplication.getInstance().setShowFloat(false);
                    FloatControl.getInstance().destroyFloat();
                    if (!StringUtils.isEmpty(audioUrl)) {
                        Intent intent = new Intent("com.quatarel.newthefair.audio.start.BROADCAST");
                        intent.setPackage(getPackageName());
                        intent.putExtra("audioUrl", audioUrl);//往Intent中添加数据
                        // Carries totalDuration from the audio card, which is 0 if the detail has
                        // not loaded.
                        intent.putExtra("duration", totalDuration);
                        AudioDetailActivity.this.sendBroadcast(intent);//根据Intent广播出去
                    } else {
                        ToastUtils.showShort(ResUtil.getString(R.string.rc_file_not_exist));
                    }
                }
            }
        });
        // Only page_label and note_id come from the extras; page_id and collection_id are always
        // sent empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle mBundle = getIntent().getExtras();
            String page_label = mBundle.getString("page_label", "");
            String page_id = "";
            String note_id = mBundle.getString("note_id", "");
            String collection_id = "";
            getAudioDetail(page_label, page_id, note_id, collection_id);
        }
        seekbar.setProgress(0);
        // With SeekBar's default max of 100, this fills the whole secondary track.
        seekbar.setSecondaryProgress(100);

        childScroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the outer scrollView from taking touches meant for the inner one;
                // returning false still lets the child scroll.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private float lastY;
            boolean isChange = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        // Reset on every touch-down, so a gesture can show or hide the bar at most
                        // once.
                        isChange = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getX();
                        float y = event.getY();

                        float xGapDistance = Math.abs(x - lastX);
                        float yGapDistance = Math.abs(y - lastY);

                        // True when the finger moved more than 5 px down since the previous move
                        // event, not since the touch-down.
                        boolean isDown = y - lastY > 5;

                        // Example: y goes from 100 to 112 with x changing by 3, so 12 > 8, 3 < 8
                        // and isDown hold, and a hidden bar is shown. The same step upward hides a
                        // shown bar. Slow drags under 8 px per event never trigger.
                        boolean isShow = yGapDistance > 8 && xGapDistance < 8 && !mIsShowBottom && isDown;
                        boolean isHide = yGapDistance > 8 && xGapDistance < 8 && mIsShowBottom && !isDown;

                        lastX = x;
                        lastY = y;
                        if (!isChange) {
                            if (isHide && mIsShowBottom) {
                                showHideBottom(false, 500);
                                isChange = true;
                            } else if (isShow && !mIsShowBottom) {
                                showHideBottom(true, 500);
                                isChange = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returns false so the ScrollView still scrolls normally.
                return false;
            }
        });
        //推荐
        recommendationAdapter = new RecommendationAdapter(this, feedList);
        listviewRecommendation.setAdapter(recommendationAdapter);
        //评论
        commentAdapter = new CommentAdapter(this, commentList);
        listviewComment.setAdapter(commentAdapter);
    }

    /**
     * Animates rlBottom's y between mBottomHeight and mBottomHeight - mTranslateY. Each animation
     * starts from a fixed value, so the bar jumps to that start first. The flag changes at once,
     * before the animation ends.
     */
    private void showHideBottom(boolean isShow, int duration) {
        if (isShow) {
            ObjectAnimator.ofFloat(rlBottom, "y", new float[]{mBottomHeight, mBottomHeight - mTranslateY}).setDuration(duration).start();
        } else {
            ObjectAnimator.ofFloat(rlBottom, "y", new float[]{mBottomHeight - mTranslateY, mBottomHeight}).setDuration(duration).start();
        }
        mIsShowBottom = isShow;
    }

    /**
     * Success sets type 4 and fills the UI only when the code is 0 and the result text is
     * non-empty. Failure gives type 1 for an empty response and 4 otherwise.
     */
    public void getAudioDetail(String page_label, String page_id, String note_id, String collection_id) {
        RequestApi.getAudioDetail(page_label, page_id, note_id, collection_id,
                new JsonResponseHandler<NoteBaseData>() {
                    @Override
                    public void onSuccess(NoteBaseData responseEntity) {
                        mEmptyView.setErrorType(4);
                        if (responseEntity.getCode() == 0 && !StringUtils.isEmpty(responseEntity.getResult().toString())) {
                            fillUI(responseEntity.getResult().toString());
                        }
                    }

                    @Override
                    public void onFailure(String errorName, Throwable throwable, String response) {
                        if (StringUtils.isEmpty(response)) {
                            mEmptyView.setErrorType(1);
                        } else {
                            mEmptyView.setErrorType(4);
                        }

                    }
                });
    }

    public void fillUI(String detailList) {
        // Parses the result into a map and takes its card_list array; each element is dispatched
        // by its "type" string.
        JSONArray list = ((JSONArray) JSON.parseObject(detailList, Map.class).get("card_list"));
        for (int i = 0; i < list.size(); i++) {
            JSONObject jsonObject = (JSONObject) list.get(i);
            String type = String.valueOf(jsonObject.get("type"));
            // String.valueOf turns a missing title into the text "null".
            String title = String.valueOf(jsonObject.get("title"));
            // Card types not listed below are ignored; a later card of the same type overwrites
            // the earlier one.
            if ("hidden_note_info".equals(type)) {
                HomeCardDetailMaterial materials = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardDetailMaterial.class);
                if (materials != null) {
                    // This card supplies the counts, the favorite and collected flags, and the
                    // noteId that the click handlers send.
                    tvCommentCount.setText(materials.getCount_summary().getComment().getCount());
                    tvZanCount.setText(materials.getCount_summary().getFavorite().getCount());
                    isBe_favorite = materials.isBe_favorite();
                    isBe_collected = materials.isBe_collected();
                    tvZanCount.setSelected(isBe_favorite);

                    imageCollection.setSelected(isBe_collected);
                    //获取笔记ID
                    noteId = materials.getNote_id();
                }
            } else if ("set_audio_player".equals(type)) {
                HomeCardDetailMaterial materials = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardDetailMaterial.class);
                // URL, cover image and duration all come from audio_info; the duration is
                // formatted by TimeUtil.mmss as the end time.
                audioUrl = materials.getAudio_info().getUrl();
                image_bg.setImageURI(Uri.parse(materials.getAudio_info().getCover_img().getUrl()));
                totalDuration = materials.getAudio_info().getDuration();
                tvEndTime.setText(TimeUtil.mmss(totalDuration));
            } else if ("set_note_content".equals(type)) {
                HomeCardDetailMaterial materials = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardDetailMaterial.class);
                tvTitle.setText(materials.getTitle());
                tvAuthor.setText(materials.getAuthor().getNick());
                tvContent.setText(materials.getContent());
            } else if ("set_split_line".equals(type)) {
                HomeCardDetailMaterial materials = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardDetailMaterial.class);
                image_split_line.setImageURI(Uri.parse(materials.getImage().getUrl()));
            } else if ("set_recommend_feed_list".equals(type)) {//推荐
                List<HomeCardDetailMaterialFeed> materialFeeds = JsonUtils.parseArray(jsonObject.get("material").toString(), HomeCardDetailMaterialFeed.class);
                if (materialFeeds != null && materialFeeds.size() > 0) {
                    llRecommendation.setVisibility(View.VISIBLE);
                    // Refills the shared list in place and notifies the adapter before UIHelper
                    // runs, so it works from the new rows.
                    feedList.clear();
                    feedList.addAll(materialFeeds);
                    recommendationAdapter.notifyDataSetChanged();
                    UIHelper.setListViewHeightBasedOnChildren(listviewRecommendation);
                    tvRecommendationLabel.setText(title);
                    // The listener reads feedList at click time, so it follows later refills;
                    // clicks open the feed's link through UrlScheme.
                    listviewRecommendation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            UrlScheme.actionUrl(AudioDetailActivity.this, feedList.get(position).getFeed_link());
                        }
                    });
                } else {
                    llRecommendation.setVisibility(View.GONE);
                }
            } else if ("set_note_comment_list".equals(type)) {//评论列表
                HomeCardDetailMaterial materials = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardDetailMaterial.class);
                // An empty or missing item list hides the whole comment section.
                if (materials.getItem_list() != null && materials.getItem_list().size() > 0) {
                    llComment.setVisibility(View.VISIBLE);
                    commentList.clear();
                    commentList.addAll(materials.getItem_list());
                    commentAdapter.notifyDataSetChanged();
                    UIHelper.setListViewHeightBasedOnChildren(listviewComment);
                    // Example: title "Comments" and an item_count of 12 give "Comments(12)"; the
                    // count comes from the server, not from the list size.
                    tvCommentTitle.setText(title + "(" + materials.getItem_count() + ")");
                } else {
                    llComment.setVisibility(View.GONE);
                }
            } else if ("hidden_share_info".equals(type)) {
                // Kept for the share dialog and replaced whenever a share card arrives.
                shareInfo = JsonUtils.parseJson(jsonObject.get("material").toString(), HomeCardMaterialShare.class);
            }
        }
    }

    /**
     * 打开播放器服务
     */
    public void startService() {
        // The service is started only if NTFApplication reports that none with this class's simple
        // name is running.
        if (!NTFApplication.getInstance().isServiceRunning(this, MediaPlayerService.class.getSimpleName())) {
            Intent bindIntent = new Intent(this, MediaPlayerService.class);
            AudioDetailActivity.this.startService(bindIntent);
        }
    }

    /**
     * Handles playback broadcasts; stop and completion both clear isPlay and reset the controls.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!StringUtils.isEmpty(intent.getAction())) {
                if ("com.quatarel.newthefair.audio.start.BROADCAST".equals(intent.getAction())) {
                    intent.getExtras().getString("audioUrl", "");
                } else if ("com.quatarel.newthefair.audio.stop.BROADCAST".equals(intent.getAction())) {
                    isPlay = false;
                    updateAudio();
                } else if ("com.quatarel.newthefair.audio.completion.BROADCAST".equals(intent.getAction())) {
                    isPlay = false;
                    updateAudio();
                } else if ("com.quatarel.newthefair.progress.completion.BROADCAST".equals(intent.getAction())) {
                    // Defaults of "00:00" and 0 apply when the extras lack these keys.
                    String currentTimeProgress = intent.getExtras().getString("currentTimeProgress", "00:00");
                    int currentProgress = intent.getExtras().getInt("currentProgress", 0);
                    updateTime(currentTimeProgress, currentProgress);
                }
            }
        }
    };

    /**
     * Codes 100 and 200 clear or set the favorite flag, and 300 and 400 the collected flag; each
     * also updates the button's selected state to match.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    isBe_favorite = false;
                    tvZanCount.setSelected(false);
                    break;
                case 200:
                    isBe_favorite = true;
                    tvZanCount.setSelected(true);
                    break;
                case 300:
                    isBe_collected = false;
                    imageCollection.setSelected(false);
                    break;
                case 400:
                    isBe_collected = true;
                    imageCollection.setSelected(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        // Registered only while resumed, so broadcasts sent while paused are missed; the next
        // progress broadcast brings the controls back in step.
        registerReceiver();
        super.onResume();
    }


    @Override
    public void onPause() {
        unregisterReceiver();
        super.onPause();
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.audio.stop.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.start.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.completion.BROADCAST");
        filter.addAction("com.quatarel.newthefair.progress.completion.BROADCAST");
        filter.addAction("com.quatarel.newthefair.START.INTERCEPTBROADCAST");
        filter.addAction("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST");
        // The highest priority puts this receiver first when these actions are sent as ordered
        // broadcasts.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mReceiver, filter);
    }

    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    /**
     * 更新进度
     *
     * @param currentTimeProgress
     * @param currentProgress
     */
    public void updateTime(String currentTimeProgress, int currentProgress) {
        if (currentProgress < 100) {
            isPlay = true;
        }
        updateAudio();
        tvStartTime.setText(currentTimeProgress);
        seekbar.setProgress(currentProgress);
    }

    @Override
    public void onStop() {
        super.onStop();
        // If audio is still playing when the screen is hidden, the floating control takes over.
        if (isPlay) {
            FloatControl.getInstance().showFloat(this);
        }
    }
}
