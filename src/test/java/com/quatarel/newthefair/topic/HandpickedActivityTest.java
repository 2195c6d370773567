/*
 * Creates two notes in topic 2 and likes one, opens the topic detail, and taps the more-picks
 * link. It then checks that the opened list shows exactly the liked note.
 */
package com.quatarel.newthefair.topic;

import android.app.Activity;
import android.widget.ListView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quatarel.newthefair.topic.TopicDetailActivityTest.topicLink;
import static com.quatarel.newthefair.topic.TopicDetailActivityTest.twoNotesOnePicked;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 精选：话题详情“更多”打开，/feed/get_feed_list 按 collection_id 列出话题里的精选笔记
 */
@RunWith(RobolectricTestRunner.class)
public class HandpickedActivityTest extends AppHost {

    @Test
    public void morePicksListsTheTopicsPickedNotes() throws Exception {
        twoNotesOnePicked("13800000051", "2");
        Activity topic = open(topicLink("2"));
        ListView topicPicks = (ListView) topic.findViewById(R.id.listviewSelection);
        // Waits until the topic's picks list has an adapter before tapping "more".
        idleUntil(() -> topicPicks.getAdapter() != null);
        tap(topic.findViewById(R.id.tvSelectionMore));
        Activity page = start(shadowOf(topic).getNextStartedActivity());

        ListView list = (ListView) page.findViewById(R.id.listviewSelection);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        // Of the two notes only the liked one counts as picked, so the count is 1.
        assertEquals(1, list.getAdapter().getCount());
        HomeCardDetailMaterialFeed feed = (HomeCardDetailMaterialFeed) list.getAdapter().getItem(0);
        // Its text matches the note that twoNotesOnePicked liked.
        assertEquals("秋窗风雨夕", feed.getFeed_content().getContent());
    }
}
