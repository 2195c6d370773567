/*
 * Drives audio notes end to end. MainActivity is started so it asks for the player service, which
 * is then created from that started intent. The home feed is fetched, and each audio URL is
 * registered with the shadow media player at the duration the feed gives. A note is opened and
 * play tapped, and the main looper's clock is advanced to check the time labels, the seek bar, and
 * the floating player shown over another screen. The test then checks the state after playback
 * completes and a second note playing its own track.
 */
package com.quatarel.newthefair.audio;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.HomePageListBean;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialAudioInfo;
import com.quatarel.newthefair.api.bean.part.HomePageItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 音频播放：有声笔记页点播放，播放服务收到开始广播就播放，每秒广播进度（音频页显示），离开音频页时显示悬浮播放器，播完广播完成、收起悬浮播放器；
 * 另一篇有声笔记播它自己的音频
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest extends AppHost {

    /**
     * Advances the main looper's virtual clock and runs every task due within that span, so the
     * per-second progress updates fire without real waiting.
     */
    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** 打开笔记链接，等笔记页加载完，点播放按钮 */
    static Activity openAndPlay(String noteLink) throws Exception {
        Activity detail = open(noteLink);
        // A filled title shows the note detail has loaded, so the play button is ready to tap.
        idleUntil(() -> text(detail, R.id.tvTitle).length() > 0);
        tap(detail.findViewById(R.id.image_audio_play));
        shadowOf(Looper.getMainLooper()).idle(); // 播放器准备好、开始播放
        return detail;
    }

    @Test
    public void notePagePlaysShowsProgressAndFloatsUntilCompletion() throws Exception {
        waitForInit();
        Robolectric.buildActivity(MainActivity.class).setup(); // MainActivity 启动播放服务
        // Robolectric does not start services by itself, so the intent MainActivity passed to
        // startService is read from the application shadow and used to create the service and call
        // onStartCommand.
        Robolectric.buildService(MediaPlayerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // 首页推荐里的有声笔记（新的在前）；宿主的部分：Robolectric 的播放器按服务器给的时长认下每个音频地址
        Reply<HomePageListBean> feed = new Reply<HomePageListBean>() {};
        RequestApi.getFeedList("", 0, feed);
        idleUntil(feed::done);
        List<HomePageItem> audioNotes = new ArrayList<>();
        for (HomePageItem item : feed.ok.getResult().getItem_list()) {
            HomeCardDetailMaterialAudioInfo audio = item.getFeed_content().getAudio_info();
            if (audio == null) continue;
            audioNotes.add(item);
            // The feed gives the duration in seconds and MediaInfo wants milliseconds, hence the
            // ×1000; the second argument is a preparation delay of zero.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getUrl()), new ShadowMediaPlayer.MediaInfo(audio.getDuration() * 1000, 0));
        }
        // The feed must hold exactly two audio notes: index 0 is the 5 s one and index 1 the 3 s
        // one, in feed order.
        assertEquals(2, audioNotes.size());

        Activity detail = openAndPlay(audioNotes.get(0).getFeed_link());
        assertEquals("00:05", text(detail, R.id.tvEndTime));
        idleFor(2);
        assertTrue(NTFApplication.getInstance().isPlayAudio);
        assertEquals("00:02", text(detail, R.id.tvStartTime));
        // Seek bar progress is a percentage of the track: 2 s of 5 s gives 2 / 5 × 100 = 40.
        assertEquals(40, ((SeekBar) detail.findViewById(R.id.seekbar)).getProgress());

        // 播放中离开音频页（点评论数打开评论页，系统让音频页退到后台）：评论页上出现悬浮播放器
        tap(detail.findViewById(R.id.tvCommentCount));
        Activity comment = start(shadowOf(detail).getNextStartedActivity());
        // Starting the comment screen does not pause the detail screen here, so pause and stop are
        // called by hand; that is what brings up the floating player.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(detail);
        ViewGroup decor = (ViewGroup) comment.getWindow().getDecorView();
        // The floating player is expected to be the last child added to the comment screen's decor
        // view.
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView);

        idleFor(4); // 播完
        // Four more seconds take playback past its 5 s end, so completion has fired and the
        // floating view is gone.
        assertFalse(NTFApplication.getInstance().isPlayAudio);
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView);

        // 另一篇有声笔记播它自己的 3 秒音频
        Activity other = openAndPlay(audioNotes.get(1).getFeed_link());
        idleFor(1);
        assertEquals("00:03", text(other, R.id.tvEndTime));
        assertEquals("00:01", text(other, R.id.tvStartTime));
        // 1 s of a 3 s track gives 1 / 3 × 100 = 33.3, shown as 33.
        assertEquals(33, ((SeekBar) other.findViewById(R.id.seekbar)).getProgress());
    }
}
