/*
 * Tests the all-comments list reached from a note detail's view-all link.
 * pagesCommentsAndDeletesOwnComment posts 11 comments and expects a first page of 10. It pulls up
 * with swipeUp to load the 11th, deletes the top row, and checks that the adapter and a fresh
 * server query both show 10 comments without the deleted text. It then checks that the bottom bar
 * opens CommentActivity. mentionsShowAsNicksAmongTheText checks that two at-tags render as @nick
 * text, each covered by a clickable span.
 */
package com.quatarel.newthefair.note;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.CommentListBean;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialCommentDetail;
import com.quatarel.newthefair.ui.CommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quatarel.newthefair.note.AudioDetailActivityTest.comment;
import static com.quatarel.newthefair.note.AudioDetailActivityTest.newNote;
import static com.quatarel.newthefair.note.AudioDetailActivityTest.noteLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 全部评论：从笔记详情“查看全部”进入，分页加载，删除自己的评论后列表随之更新；评论里的 @标记显示为可点的 @昵称
 */
@RunWith(RobolectricTestRunner.class)
public class FeedMsgListActivityTest extends AppHost {

    /** 列表拉到底后再向上划：触发上拉加载更多 */
    static void swipeUp(View refresh) {
        // Assumes refresh is a ViewGroup whose first child scrolls. Scrolling it far past its
        // content pins it at the bottom, where a pull-up starts a load.
        View content = ((android.view.ViewGroup) refresh).getChildAt(0);
        content.scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        // Down at y=300, move to y=100, then up, all sharing downTime t with event times t, t+50
        // and t+60. The result is a 200-pixel upward drag.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void pagesCommentsAndDeletesOwnComment() throws Exception {
        login("13800000021");
        String id = newNote("枉凝眉\n一个是阆苑仙葩", "");
        // Eleven comments, one more than the page size of 10 asserted below, so exactly one item
        // falls on the second page.
        for (int i = 1; i <= 11; i++) comment(id, "第" + i + "条");

        Activity note = open(noteLink(id));
        idleUntil(() -> note.findViewById(R.id.llComment).getVisibility() == View.VISIBLE);
        tap(note.findViewById(R.id.tvViewAllMsg));
        Activity list = start(shadowOf(note).getNextStartedActivity());
        ListView lv = (ListView) list.findViewById(R.id.listviewSelection);
        idleUntil(() -> lv.getAdapter().getCount() == 10);
        swipeUp(list.findViewById(R.id.refresh));
        idleUntil(() -> lv.getAdapter().getCount() == 11);
        assertEquals(11, lv.getAdapter().getCount());

        // All 11 comments were posted by this login, so row 0 is the user's own comment and shows
        // a delete button.
        View first = lv.getChildAt(0);
        String gone = ((TextView) first.findViewById(R.id.tvContent)).getText().toString();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvDelete).getVisibility());
        tap(first.findViewById(R.id.tvDelete));
        idleUntil(() -> lv.getAdapter().getCount() == 10);
        // Drains pending main-looper work so the toast and the rebuilt rows are in place before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(10, lv.getChildCount());
        // Queries the server directly so the deletion is confirmed beyond the local adapter.
        Reply<CommentListBean> left = new Reply<CommentListBean>() {};
        RequestApi.getCommentList(0, "", id, left);
        idleUntil(left::done);
        assertEquals(10, left.ok.getResult().getItem_list().size());
        for (HomeCardDetailMaterialCommentDetail c : left.ok.getResult().getItem_list()) assertNotEquals(gone, c.getComment_content());

        tap(list.findViewById(R.id.rlBottom));
        assertEquals(CommentActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mentionsShowAsNicksAmongTheText() throws Exception {
        login("13800000023");
        String id = newNote("题帕三绝\n眼空蓄泪泪空垂", "");
        // Two tags carrying uid, nick and url; only "@" plus the nick should remain of each in the
        // shown text.
        comment(id, "说给<[thefair:at uid=\"1\" nick=\"黛玉\" url=\"newthefair://page/user?uid=1\"]>和<[thefair:at uid=\"2\" nick=\"宝玉\" url=\"newthefair://page/user?uid=2\"]>听");

        Activity note = open(noteLink(id));
        idleUntil(() -> note.findViewById(R.id.llComment).getVisibility() == View.VISIBLE);
        tap(note.findViewById(R.id.tvViewAllMsg));
        Activity list = start(shadowOf(note).getNextStartedActivity());
        ListView lv = (ListView) list.findViewById(R.id.listviewSelection);
        idleUntil(() -> lv.getChildCount() == 1);
        Spanned content = (Spanned) ((TextView) lv.getChildAt(0).findViewById(R.id.tvContent)).getText();
        assertEquals("说给@黛玉和@宝玉听", content.toString());
        ClickableSpan[] mentions = content.getSpans(0, content.length(), ClickableSpan.class);
        // Exactly two clickable spans, one per tag; the plain text around them carries none.
        assertEquals(2, mentions.length);
        assertEquals("@黛玉", content.subSequence(content.getSpanStart(mentions[0]), content.getSpanEnd(mentions[0])).toString());
        assertEquals("@宝玉", content.subSequence(content.getSpanStart(mentions[1]), content.getSpanEnd(mentions[1])).toString());
    }
}
