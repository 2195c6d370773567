package com.quatarel.newthefair.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.CommentActivity;
import com.quatarel.newthefair.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 音频播放：播放服务收到开始广播就播放，每秒广播进度（音频页显示），离开音频页时显示悬浮播放器，播完广播完成、收起悬浮播放器
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest extends AppHost {

    static final String AUDIO = "http://127.0.0.1/audio/1.mp3";

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playBroadcastPlaysShowsProgressAndFloatsUntilCompletion() throws Exception {
        waitForInit();
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup(); // MainActivity 启动播放服务
        Robolectric.buildService(MediaPlayerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(5000, 0)); // 5 秒的音频

        ActivityController<AudioDetailActivity> detail = Robolectric.buildActivity(AudioDetailActivity.class,
                new Intent(app, AudioDetailActivity.class).putExtra("page_label", "note_detail").putExtra("note_id", "1")).setup();
        Intent play = new Intent("com.quatarel.newthefair.audio.start.BROADCAST"); // 音频页点播放时发的广播
        play.setPackage(app.getPackageName());
        play.putExtra("audioUrl", AUDIO);
        play.putExtra("duration", 5);
        app.sendBroadcast(play);
        shadowOf(Looper.getMainLooper()).idle(); // 播放器准备好、开始播放
        idleFor(2);
        assertTrue(NTFApplication.getInstance().isPlayAudio);
        assertEquals("00:02", text(detail.get(), R.id.tvStartTime));
        assertEquals(40, ((SeekBar) detail.get().findViewById(R.id.seekbar)).getProgress());

        // 播放中离开音频页（打开评论页）：评论页上出现悬浮播放器
        Activity comment = Robolectric.buildActivity(CommentActivity.class, new Intent(app, CommentActivity.class).putExtra("noteId", "1")).setup().get();
        detail.pause().stop();
        ViewGroup decor = (ViewGroup) comment.getWindow().getDecorView();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView);

        idleFor(4); // 播完
        assertFalse(NTFApplication.getInstance().isPlayAudio);
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView);
    }
}
