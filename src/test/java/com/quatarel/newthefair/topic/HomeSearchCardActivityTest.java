/*
 * Tests the search_data card page. The first test opens it by tag 1 and then by
 * note_type=collection, and checks the title and result count. It then checks that tapping row 0
 * starts note detail with the note id, or topic detail with collection_id 1. The second test takes
 * the server down before the page loads and checks the retry message. It then brings the server
 * back on the same port and taps the error view to load the list again.
 */
package com.quatarel.newthefair.topic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

import static com.quatarel.newthefair.note.AudioDetailActivityTest.newNote;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 搜索/标签页：search_data 卡片页及其列表，点笔记进笔记详情，点话题进话题详情；首次加载断网时点一下重试
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchCardActivityTest extends AppHost {

    @Test
    public void tagAndTypeSearchesListAndOpenResults() throws Exception {
        login("13800000061");
        String poem = newNote("诗词：咏菊", "");
        // A second note that is not expected among the tag 1 results checked below.
        newNote("茄鲞的做法", "");

        Activity tag = open("newthefair://page/card?page_label=search_data&tag_id=1");
        ListView found = (ListView) tag.findViewById(R.id.listviewSearch);
        idleUntil(() -> found.getAdapter().getCount() > 0);
        assertEquals("诗词", text(tag, R.id.tvTitle));
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        Intent note = shadowOf(tag).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), note.getComponent().getClassName());
        // The note extra must carry the id of the first note created above.
        assertEquals(poem, note.getStringExtra("note_id"));

        Activity topics = open("newthefair://page/card?page_label=search_data&note_type=collection");
        ListView all = (ListView) topics.findViewById(R.id.listviewSearch);
        idleUntil(() -> all.getAdapter().getCount() > 0);
        assertEquals("话题", text(topics, R.id.tvTitle));
        assertEquals(4, all.getAdapter().getCount());
        all.performItemClick(null, 0, 0);
        Intent topic = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("collection_id"));
    }

    @Test
    public void tapOnNetworkErrorLoadsAgain() throws Exception {
        Activity home = home();
        // The returned port is kept so the server can be restarted on the address the app already
        // uses.
        int port = networkDown(); // 首次加载时连不上服务器
        bridge(home, "newthefair://page/card?page_label=search_data&note_type=collection");
        Activity topics = start(shadowOf(home).getNextStartedActivity());
        View error = topics.findViewById(R.id.error_layout);
        assertEquals("网络连接失败，点击重试", networkError(error).getText().toString());
        // Replaces the shared server field with the restarted instance.
        server = ApiServer.start(port); // 网络回来了

        tap(error);
        ListView all = (ListView) topics.findViewById(R.id.listviewSearch);
        idleUntil(() -> all.getAdapter().getCount() > 0);
        assertEquals(4, all.getAdapter().getCount());
        // The error view is hidden once the list has loaded.
        assertEquals(View.GONE, error.getVisibility());
    }
}
