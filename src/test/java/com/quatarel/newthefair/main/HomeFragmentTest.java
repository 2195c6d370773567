/*
 * Checks HomeFragment, the recommended feed, added straight into a MainActivity host. The first
 * test waits for an audio card, saves a screenshot, and checks the audio name and time text. It
 * then taps play on the first card, on the second card, and on the second card again after
 * completion(). Each time it reads the newest broadcast to see which audio URL and duration were
 * sent. The second test takes the network down once the host's own first request has returned,
 * adds the fragment so its load fails, restarts the server on the same port, and taps the error
 * view so the feed loads on retry.
 */
package com.quatarel.newthefair.main;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.third.widget.viewpage.VerticalViewPages;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 推荐流（HomeFragment）：按服务器的推荐列表一页一张卡片；音频卡片显示音频信息，点播放把音频交给播放服务；
 * 加载失败后点错误页重新加载
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 启动命令用的图形模式：字体真的去读
public class HomeFragmentTest extends AppHost {

    @Test
    public void recommendedFeedShowsAudioCardAndPlaysIt() throws Exception {
        waitForInit();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get(); // 转发播放进度给它的主界面
        HomeFragment home = new HomeFragment();
        // commitNow adds the fragment synchronously, so its view exists when the wait below
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // tvAudioTime is found only once a card with audio has been bound, so its presence marks
        // the feed as loaded.
        idleUntil(() -> home.getView().findViewById(R.id.tvAudioTime) != null);
        screenshot(host, "home-fragment");
        View card = home.getView();
        assertEquals(View.VISIBLE, card.findViewById(R.id.llAudio).getVisibility());
        assertEquals("红豆曲", ((TextView) card.findViewById(R.id.tvAudioName)).getText().toString());
        // 00:05 is the 5-second duration shown as mm:ss, the same value as the duration extra
        // asserted below; nothing has played yet, so the elapsed part is 00:00.
        assertEquals("00:00/00:05", ((TextView) card.findViewById(R.id.tvAudioTime)).getText().toString());

        tap(card.findViewById(R.id.image_audio_play)); // 卡片上的播放：把音频地址和时长广播给播放服务
        // Every broadcast sent since startup stays in this list, so only the last element is the
        // one the tap produced.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent play = sent.get(sent.size() - 1);
        assertEquals("com.quatarel.newthefair.audio.start.BROADCAST", play.getAction());
        assertTrue(play.getStringExtra("audioUrl").endsWith("/audio/hongdouqu"));
        assertEquals(5, play.getIntExtra("duration", 0));

        VerticalViewPages pager = (VerticalViewPages) card.findViewById(R.id.pager);
        pager.setCurrentItem(1); // 翻到第二张音频卡片，它在播时点播放：播它的音频
        // Idling the main looper lets the page change settle, so child 1 is laid out before it is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(pager.getChildAt(1).findViewById(R.id.image_audio_play));
        play = lastBroadcast();
        assertEquals("com.quatarel.newthefair.audio.start.BROADCAST", play.getAction());
        assertTrue(play.getStringExtra("audioUrl").endsWith("/audio/wangningmei"));
        assertEquals(3, play.getIntExtra("duration", 0));

        home.completion(); // 播放服务广播播放完成时主界面调用它；再点播放：重新播
        tap(pager.getChildAt(1).findViewById(R.id.image_audio_play));
        play = lastBroadcast();
        assertEquals("com.quatarel.newthefair.audio.start.BROADCAST", play.getAction());
        assertTrue(play.getStringExtra("audioUrl").endsWith("/audio/wangningmei"));
    }

    @Test
    public void retryAfterFailedLoadFetchesFeed() throws Exception {
        waitForInit();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> text(host, R.id.tvHeaderTitle).length() > 0); // 首页 tab 的请求先回来
        // The returned port is kept so the server can be restarted on it below, and the app's base
        // URL stays valid.
        int port = networkDown();
        HomeFragment home = new HomeFragment();
        // The fragment is added only after the outage, so its first feed request fails and the
        // error layout shows the retry text.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View error = home.getView().findViewById(R.id.error_layout);
        assertEquals("网络连接失败，点击重试", networkError(error).getText().toString());

        server = ApiServer.start(port); // 服务器回来了，点错误页重试
        tap(error);
        // Waiting for both the audio view and the hidden error layout keeps the test from passing
        // on a reload that is only half done.
        idleUntil(() -> home.getView().findViewById(R.id.tvAudioTime) != null && error.getVisibility() == View.GONE);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("红豆曲", ((TextView) home.getView().findViewById(R.id.tvAudioName)).getText().toString());
    }

    /**
     * Shared by the play checks; it needs at least one recorded broadcast, since an empty list
     * makes get(-1) throw.
     */
    private static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }
}
