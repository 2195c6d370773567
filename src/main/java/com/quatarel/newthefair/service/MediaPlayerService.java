/*
 * Plays one audio stream at a time in response to in-app broadcasts. The receiver registered in
 * onCreate sends start broadcasts to play, which releases any current player, prepares a new
 * MediaPlayer asynchronously and starts it once it is prepared; stop broadcasts release it. While
 * audio plays, a handler runnable reposts itself every second to broadcast elapsed time and
 * percent. Natural completion, a playback error or a failed setup all end in completion, which
 * releases the player, hides the floating player and broadcasts completion. The application flag
 * isPlayAudio follows whether sound is playing.
 */
package com.quatarel.newthefair.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.control.FloatControl;
import com.quatarel.newthefair.utils.TimeUtil;

/**
 * 音频播放服务：接收界面发出的开始/停止播放广播，播放时每秒广播一次播放进度，播放完成时广播通知
 */
public class MediaPlayerService extends Service {

    private static final String TAG = MediaPlayerService.class.getSimpleName();

    /**
     * 开始播放（extra：audioUrl 音频地址，duration 时长/秒）
     */
    private static final String ACTION_AUDIO_START = "com.quatarel.newthefair.audio.start.BROADCAST";

    /**
     * 停止播放
     */
    private static final String ACTION_AUDIO_STOP = "com.quatarel.newthefair.audio.stop.BROADCAST";

    /**
     * 播放完成
     */
    private static final String ACTION_AUDIO_COMPLETION = "com.quatarel.newthefair.audio.completion.BROADCAST";

    /**
     * 播放进度（extra：currentTimeProgress 已播放时间 mm:ss，currentProgress 进度百分比）
     */
    private static final String ACTION_PROGRESS = "com.quatarel.newthefair.progress.completion.BROADCAST";

    private MyBinder myBinder = new MyBinder();
    private MediaPlayer mMediaPlayer;

    /**
     * 界面传来的音频时长（秒），播放器取不到时长时使用
     */
    private int mDuration;

    /**
     * Built on the thread that constructs the service, so progress ticks and their removal in stop
     * run on that thread's looper.
     */
    private Handler mHandler = new Handler();

    /**
     * 每秒发送一次播放进度
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // This check ends the loop: once stop has nulled the player or playback has paused,
            // nothing is reposted, so a later start must post the runnable again, which onPrepared
            // does.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                sendProgress();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 绑定服务时返回的Binder，用于获取服务实例
     */
    public class MyBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing duration extra gives 0; if the player then reports no duration either, the
            // progress percent stays 0.
            if (ACTION_AUDIO_START.equals(intent.getAction())) {
                play(intent.getStringExtra("audioUrl"), intent.getIntExtra("duration", 0));
            } else if (ACTION_AUDIO_STOP.equals(intent.getAction())) {
                stop();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_AUDIO_START);
        filter.addAction(ACTION_AUDIO_STOP);
        // Paired with unregisterReceiver in onDestroy; the receiver is live only between the two.
        registerReceiver(mReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before the final stop so no start broadcast can create a new
        // player after the release.
        unregisterReceiver(mReceiver);
        stop();
        super.onDestroy();
    }

    /**
     * 播放音频，正在播放的音频先停止
     *
     * @param audioUrl 音频地址
     * @param duration 音频时长（秒）
     */
    private void play(String audioUrl, int duration) {
        // Releasing first keeps a single player; otherwise a second start broadcast would leave
        // the earlier MediaPlayer playing with no reference left to stop it.
        stop();
        mDuration = duration;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The flag and the progress loop start here, not in play, because the player is
                // not playing until async preparation ends; posting earlier would see isPlaying
                // false and end the loop at once.
                mp.start();
                NTFApplication.getInstance().isPlayAudio = true;
                mHandler.post(mProgressRunnable);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.e(TAG, "play error: " + what + ", " + extra);
                // 返回false，随后回调onCompletion按播放结束处理
                return false;
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completion();
            }
        });
        try {
            mMediaPlayer.setDataSource(audioUrl);
            // prepareAsync returns at once; onPrepared or the error listener fires later.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            // A setup exception is handled like the end of playback, so listeners still get a
            // completion broadcast.
            completion();
        }
    }

    /**
     * 播放结束：停止播放，关闭悬浮播放器，并广播播放完成
     */
    private void completion() {
        // The error and setup-failure paths reach here without stop having run, so stop releases
        // the player for every path.
        stop();
        NTFApplication.getInstance().setShowFloat(false);
        FloatControl.getInstance().destroyFloat();
        Intent intent = new Intent(ACTION_AUDIO_COMPLETION);
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * 停止播放并释放播放器
     */
    private void stop() {
        // Removing pending ticks ends the progress loop; stop may run repeatedly because it checks
        // for a null player.
        mHandler.removeCallbacks(mProgressRunnable);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        NTFApplication.getInstance().isPlayAudio = false;
    }

    /**
     * 发送当前播放进度
     */
    private void sendProgress() {
        int position = mMediaPlayer.getCurrentPosition() / 1000;
        // Both values are whole seconds; getDuration is in milliseconds and a non-positive result
        // falls back to the broadcast duration. Example: position 45000 ms of 180000 ms gives 45
        // of 180 seconds.
        int total = mMediaPlayer.getDuration() > 0 ? mMediaPlayer.getDuration() / 1000 : mDuration;
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.setPackage(getPackageName());
        intent.putExtra("currentTimeProgress", TimeUtil.mmss(position));
        // Integer division floors the percent: 45 * 100 / 180 = 25. A total of 0 yields 0 instead
        // of dividing by zero.
        intent.putExtra("currentProgress", total > 0 ? position * 100 / total : 0);
        sendBroadcast(intent);
    }
}
