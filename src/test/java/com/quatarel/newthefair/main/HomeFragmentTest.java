package com.quatarel.newthefair.main;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * 推荐流（HomeFragment）：按服务器的推荐列表一页一张卡片
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 启动命令用的图形模式：字体真的去读
public class HomeFragmentTest extends AppHost {

    @Test
    public void recommendedFeedShowsItsCards() throws Exception {
        waitForInit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idleUntil(() -> home.getView().findViewById(R.id.tvTopicTitle) != null);
        screenshot(host, "home-fragment");
        View card = home.getView();
        assertEquals(View.VISIBLE, card.findViewById(R.id.llTopic).getVisibility());
        assertEquals("海棠诗社", ((TextView) card.findViewById(R.id.tvTopicTitle)).getText().toString());
    }
}
