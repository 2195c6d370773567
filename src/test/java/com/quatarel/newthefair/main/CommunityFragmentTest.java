/*
 * Drives the community tab end to end by entering MainActivity through the splash screen and
 * waiting until both the today-topic list and the past-topic list have rows. It then checks the
 * header, both lists and what two taps start. A tap on the first past-topic row must start
 * TopicDetailActivity with collection id 3. A tap on the second banner page must start
 * HomeSearchCardActivity with tag id 1. Every expected text and id comes from the fixed content
 * the API server returns.
 */
package com.quatarel.newthefair.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.ui.HomeSearchCardActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.SplashActivity;
import com.quatarel.newthefair.ui.TopicDetailActivity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页 tab（CommunityFragment）：card/get_page 的标题、banner、今日话题，往期热门来自服务器给的第二个地址；点条目走 UrlScheme
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest extends AppHost {

    @Test
    public void showsTopicsAndOpensThem() throws Exception {
        waitForInit();
        // MainActivity is reached through the splash screen and UIHelper.showActivity, so it
        // starts from the Intent the app itself builds; start() is handed the Intent the splash
        // screen recorded.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UIHelper.showActivity(splash, MainActivity.class);
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        final ListView today = (ListView) main.findViewById(R.id.listviewTodayTopic);
        final ListView history = (ListView) main.findViewById(R.id.listviewHistoryTopic);
        // The two lists fill from separate requests, so the wait needs child views in both;
        // reading rows earlier would find empty lists.
        idleUntil(() -> today.getChildCount() > 0 && history.getChildCount() > 0);

        assertEquals("红楼社区", text(main, R.id.tvHeaderTitle));
        assertEquals("今日话题", text(main, R.id.tvTodayTopic));
        assertEquals("海棠诗社", title(today, 0));
        assertEquals("我心中的金陵十二钗", title(today, 1));
        assertEquals(2, history.getAdapter().getCount()); // 往期热门的请求参数里 tag_id 为空
        assertEquals("红楼宴", title(history, 0));

        // Child 0 is the row asserted above as the first title, so the collection id checked below
        // belongs to that row.
        history.performItemClick(history.getChildAt(0), 0, 0);
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("3", topic.getStringExtra("collection_id"));

        // The BannerView's first child is taken as its ViewPager, and page view 1 is clicked,
        // expecting a tag id of 1 in the started Intent.
        ViewPager banner = (ViewPager) ((BannerView) main.findViewById(R.id.bannerView)).getChildAt(0);
        banner.getChildAt(1).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeSearchCardActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra("tag_id"));
    }

    /**
     * Reads the tvTitle text of the row at a child index; child index equals adapter position only
     * while the list sits at its top, which holds right after loading.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tvTitle)).getText().toString();
    }
}
