/*
 * Shows a full-screen waiting screen that loops a bundled video, shows a countdown progress view
 * and asks the server whether it has opened yet. onCreate binds the views and sets the error
 * layout from network state. It then reads the cached init info and the stored reminder choice,
 * and requests the server status. A successful response either fills the countdown or opens
 * MainActivity. The reminder buttons schedule or cancel an alarm aimed at InterceptReceiver. While
 * the activity is resumed, a broadcast receiver opens MainActivity and finishes this screen when
 * the start action arrives.
 */
package com.quatarel.newthefair.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CheckServerStatusBean;
import com.quatarel.newthefair.api.bean.part.CheckServerStatus;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.receive.InterceptReceiver;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.InteractivePlayerView;

import java.util.Calendar;

/**
 * Func 开场广告  拦截页
 */
public class InterceptActivity extends NTFBaseActivity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener{
    private static final String TAG = InterceptActivity.class.getSimpleName();
    @Bind(R.id.video_view)
    VideoView mVideoView;
    @Bind(R.id.ipv)
    InteractivePlayerView ipv;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.rlNoOpen)
    RelativeLayout rlNoOpen;
    @Bind(R.id.rlOpen)
    RelativeLayout rlOpen;
    @Bind(R.id.tvTips)
    TextView tvTips;
    @Bind(R.id.logo)
    SimpleDraweeView logo;

    private AnimationDrawable animationDrawable;
    private Uri mUri;
    private MediaController mMediaController;
    /**
     * -1 means no saved position; onPause stores the current position and onResume resumes from
     * it, then resets it to -1.
     */
    private int mPositionWhenPaused = -1;
    /**
     * Mirrors the reminder choice held by the application; initView reads it, and onClick flips it
     * and writes it back.
     */
    private boolean isTimeIntercept;
    /**
     * Filled by fillUI: startTime is the server timestamp and nextTime the next opening point, so
     * nextTime - startTime is the alarm delay in seconds; for example server 1000 and next 1600
     * give an alarm 600 seconds from now.
     */
    private long startTime = 0;
    private long lastTime = 0;
    /**
     * Stays 0 until a not-open status arrives, which onClick uses to tell whether the delay is
     * known yet.
     */
    private long nextTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_intercept);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Restarting on completion makes the video loop.
        mVideoView.setOnCompletionListener(this);
        initLoad();
        // initView must run here because it builds mUri, which onStart hands to the video view.
        initView();
        getCheckServerStatus();
    }

    @Override
    public void onStart() {
        mVideoView.setVideoURI(mUri);
        // Pins the video to all four parent edges so it fills the screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mVideoView.setLayoutParams(layoutParams);
        mVideoView.start();
        super.onStart();
    }

    @Override
    public void onPause() {
        // The position is read before stopPlayback, which releases the player.
        mPositionWhenPaused = mVideoView.getCurrentPosition();
        mVideoView.stopPlayback();
        // Pairs with the registration in onResume, so the receiver is only active while the screen
        // is in front.
        unregisterReceiver(mReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload when nothing was saved.
        if (mPositionWhenPaused >= 0) {
            // onPause 已停掉并释放播放器：只暂停未停止时 onStart 不再来，这里重新打开并接着播
            mVideoView.setVideoURI(mUri);
            mVideoView.seekTo(mPositionWhenPaused);
            mVideoView.start();
            mPositionWhenPaused = -1;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.START.INTERCEPTBROADCAST");
        filter.addAction("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST");
        // Highest priority so this receiver is offered ordered broadcasts first.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mReceiver, filter);
    }

    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            // Type 1 when offline, 2 otherwise; clicking the layout switches to 2 and repeats the
            // request, so the layout doubles as a retry button.
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setErrorType(2);
                getCheckServerStatus();
            }
        });
    }


    public void getCheckServerStatus() {
        RequestApi.getCheckServerStatus(new JsonResponseHandler<CheckServerStatusBean>() {

            @Override
            public void onSuccess(CheckServerStatusBean responseEntity) {
                // Set before the result check, so a response that is not OK still clears the
                // layout state, just without filling the UI.
                mEmptyView.setErrorType(4);
                if(!responseEntity.OK()||responseEntity.getResult()==null){
                    return;
                }
                fillUI(responseEntity.getResult());
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // An empty response body is treated like having no network (type 1); any other
                // failure gets type 4.
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                    return;
                }
                mEmptyView.setErrorType(4);
            }
        });
    }

    public void fillUI(CheckServerStatus checkServerStatus) {
        if (!StringUtils.isEmpty(checkServerStatus.getShow_text())) {
            tvTips.setText(checkServerStatus.getShow_text());
        }
        if (!checkServerStatus.isOpening_status()) {
            //未开始

            startTime = checkServerStatus.getServer_timestamp();
            nextTime = checkServerStatus.getNext_time_point();
            // Max is the span from the last to the next opening point and progress the time
            // elapsed since the last one; for example last 0, next 600, server 150 gives 150 of
            // 600. The casts to int truncate.
            ipv.setMax((int)(checkServerStatus.getNext_time_point()-checkServerStatus.getLast_time_point()));
            ipv.setProgress((int) (checkServerStatus.getServer_timestamp()-checkServerStatus.getLast_time_point()));
            if (isTimeIntercept) {
                // 提醒按在服务器状态回来之前时，到这里才知道下次开放的时间
                setReminder(true, (int) (nextTime - startTime));
            }
        } else {
            // Already open, so it goes straight to MainActivity; unlike the broadcast path, this
            // one does not call finish.
            UIHelper.showActivity(this, MainActivity.class);
        }

    }

    public void initView() {

        Init init = NTFBaseApplication.getInstance().getInitInfo();
        if (init != null && init.getResource() != null) {
            String logoUrl = init.getResource().getImage_resource().getLogo().getUrl();
            logo.setImageURI(Uri.parse(logoUrl));

        }
        // Initial values shown until fillUI sets them from the server response.
        ipv.setMax(100);
        ipv.setProgress(20);
        ipv.setmTextContent(ResUtil.getString(R.string.distance_is_open_today));
        if (!ipv.isPlaying()) {

            ipv.start();
        }

        isTimeIntercept = NTFApplication.getInstance().isTimeIntercept();
        // rlOpen is the visible button when the reminder is on, rlNoOpen when it is off.
        if (isTimeIntercept) {
            rlOpen.setVisibility(View.VISIBLE);
            rlNoOpen.setVisibility(View.GONE);
        } else {
            rlOpen.setVisibility(View.GONE);
            rlNoOpen.setVisibility(View.VISIBLE);
        }

        // Points at the raw resource ad2 inside this app's own package.
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.ad2;
        mUri = Uri.parse(uri);
        mMediaController = new MediaController(this);

        mVideoView.setMediaController(mMediaController);
        // The controller is attached but hidden, so no playback controls appear over the video.
        mMediaController.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.rlNoOpen, R.id.rlOpen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlNoOpen:
                isTimeIntercept = true;
                rlNoOpen.setVisibility(View.GONE);
                rlOpen.setVisibility(View.VISIBLE);
                // A positive nextTime means a status already arrived; otherwise the request below
                // reaches fillUI, which sets the alarm because isTimeIntercept is now true.
                if (nextTime > 0) {
                    setReminder(true, (int) (nextTime - startTime));
                }
                getCheckServerStatus();
                break;
            case R.id.rlOpen:
                isTimeIntercept = false;
                rlOpen.setVisibility(View.GONE);
                rlNoOpen.setVisibility(View.VISIBLE);
                // Turning the reminder off cancels the pending alarm; the time argument is ignored
                // here.
                setReminder(false, 0);
                break;

        }
        // Persists the choice so initView restores the same button state next time.
        NTFApplication.getInstance().setIsTimeIntercept(isTimeIntercept);
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The start action opens the main screen and closes this one; the other registered
            // action is accepted but does nothing.
            if (!StringUtils.isEmpty(intent.getAction()) && intent.getAction().equals("com.quatarel.newthefair.START.INTERCEPTBROADCAST")) {
                UIHelper.showActivity(InterceptActivity.this, MainActivity.class);
                finish();
            } else if (!StringUtils.isEmpty(intent.getAction()) && intent.getAction().equals("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST")) {

            }
        }
    };

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reopening the same Uri and starting again restarts the video from the beginning.
        mVideoView.setVideoURI(mUri);
        mVideoView.start();
    }


    private void setReminder(boolean enabled, int time) {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, InterceptReceiver.class);
        // The flag is carried to InterceptReceiver when the alarm fires.
        intent.putExtra("isAlarm", true);
        // The same component and request code 0 make enabling and disabling resolve to the same
        // PendingIntent, so cancel removes the alarm set earlier.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
        if (enabled) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            // time counts seconds from now; for example 600 fires ten minutes later, waking the
            // device because of RTC_WAKEUP.
            c.add(Calendar.SECOND, time);
            am.set(AlarmManager.RTC_WAKEUP, c
                    .getTimeInMillis(), pi);
        } else {
            am.cancel(pi);
        }
    }


}
