/*
 * Tests topic detail and provides helpers for the other topic tests. twoNotesOnePicked seeds a
 * topic with two notes and likes the first, topicLink builds the in-app link, and click taps a
 * view and returns the intent it started. The test waits for the latest list to hold both notes.
 * It then checks the title, the participant count, one participant, one pick, that the newest note
 * is first, and the intent each button fires.
 */
package com.quatarel.newthefair.topic;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.ui.HandpickedActivity;
import com.quatarel.newthefair.ui.PublishActivity;
import com.quatarel.newthefair.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quatarel.newthefair.note.AudioDetailActivityTest.newNote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 话题详情：话题信息、参与者、精选、第二次请求的最新笔记，以及各按钮（过往期数、更多参与者、更多精选、发布）打开的界面
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest extends AppHost {

    /** 话题 collectionId 里发两篇笔记，给第一篇点赞（有赞的笔记才进精选），返回它的 id */
    public static String twoNotesOnePicked(String mobile, String collectionId) throws Exception {
        login(mobile);
        String picked = newNote("秋窗风雨夕", collectionId);
        newNote("桃花行", collectionId);
        Reply<BaseData> like = new Reply<BaseData>() {};
        // The like is what marks this note as picked.
        RequestApi.addNoteFavorite(picked, like);
        // Waits for the like reply so the pick exists before the caller opens the topic.
        idleUntil(like::done);
        return picked;
    }

    public static String topicLink(String collectionId) {
        return "newthefair://page/card?page_label=collection_detail&collection_id=" + collectionId;
    }

    static Intent click(Activity a, int id) {
        tap(a.findViewById(id));
        // Returns null if the tap started no activity.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsTopicParticipantsPicksLatestAndButtons() throws Exception {
        twoNotesOnePicked("13800000041", "1");
        Activity a = open(topicLink("1"));
        ListView latest = (ListView) a.findViewById(R.id.listviewNew);
        idleUntil(() -> latest.getAdapter().getCount() == 2);

        assertEquals("海棠诗社", text(a, R.id.tvTitle));
        // Both notes come from the same login, so the topic shows one participant.
        assertEquals("1人参与", text(a, R.id.tvParticipationCount));
        assertEquals(1, ((AdapterView<?>) a.findViewById(R.id.horizonListview)).getAdapter().getCount());
        assertEquals(1, ((ListView) a.findViewById(R.id.listviewSelection)).getAdapter().getCount());
        // Item 0 is the second note posted, so the latest list shows newest first.
        assertEquals("桃花行", ((HomeCardDetailMaterialFeed) latest.getAdapter().getItem(0)).getFeed_content().getContent());

        Intent publish = click(a, R.id.image_add_topic);
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("1", publish.getStringExtra("collection_id"));
        Intent past = click(a, R.id.tvPastPeriod);
        assertEquals("http://h5-test.example/collection/history", past.getStringExtra("browser_url"));
        Intent users = click(a, R.id.rlMoreUser);
        assertEquals(WebViewActivity.class.getName(), users.getComponent().getClassName());
        assertTrue(users.getStringExtra("browser_url").startsWith("http"));
        Intent picks = click(a, R.id.tvSelectionMore);
        assertEquals(HandpickedActivity.class.getName(), picks.getComponent().getClassName());
        assertEquals("1", picks.getStringExtra("collection_id"));
        // The topic's own link is passed along in the "urls" extra.
        assertEquals(topicLink("1"), picks.getStringExtra("urls"));
    }
}
