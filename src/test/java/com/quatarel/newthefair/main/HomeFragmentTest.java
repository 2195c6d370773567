package com.quatarel.newthefair.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 推荐流（HomeFragment）：按服务器的推荐列表一页一张卡片；音频卡片显示音频信息，点播放把音频交给播放服务
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 启动命令用的图形模式：字体真的去读
public class HomeFragmentTest extends AppHost {

    @Test
    public void recommendedFeedShowsAudioCardAndPlaysIt() throws Exception {
        waitForInit();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get(); // 转发播放进度给它的主界面
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idleUntil(() -> home.getView().findViewById(R.id.tvAudioTime) != null);
        screenshot(host, "home-fragment");
        View card = home.getView();
        assertEquals(View.VISIBLE, card.findViewById(R.id.llAudio).getVisibility());
        assertEquals("红豆曲", ((TextView) card.findViewById(R.id.tvAudioName)).getText().toString());
        assertEquals("00:00/00:05", ((TextView) card.findViewById(R.id.tvAudioTime)).getText().toString());

        tap(card.findViewById(R.id.image_audio_play)); // 卡片上的播放：把音频地址和时长广播给播放服务
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent play = sent.get(sent.size() - 1);
        assertEquals("com.quatarel.newthefair.audio.start.BROADCAST", play.getAction());
        assertTrue(play.getStringExtra("audioUrl").endsWith("/audio/hongdouqu"));
        assertEquals(5, play.getIntExtra("duration", 0));
    }
}
