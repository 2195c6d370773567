/*
 * Drives the comment-writing page end to end against the test server. It opens the page either
 * from a note's comment count or from an in-app link, types into the box, taps send, and reads the
 * note's comment list back through RequestApi to confirm the post arrived. send and firstComment
 * are shared helpers. Each posting test logs in with its own phone number before creating its
 * note.
 */
package com.quatarel.newthefair.note;

import android.app.Activity;
import android.widget.EditText;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommentListBean;
import com.quatarel.newthefair.ui.CommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quatarel.newthefair.note.AudioDetailActivityTest.newNote;
import static com.quatarel.newthefair.note.AudioDetailActivityTest.noteLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 写评论：笔记详情的评论按钮、应用内链接 newthefair://page/comment_list?note_id= 都把笔记 id 交给 CommentActivity
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends AppHost {

    /** 在评论框里写字并点发送（有内容时等服务器回话、界面关闭） */
    static void send(Activity page, String content) throws Exception {
        EditText box = (EditText) page.findViewById(R.id.etAddContent);
        // Focus is set by hand so the page sees the edit box as the focused view when it handles
        // the tap.
        shadowOf(page).setCurrentFocus(box);      // Robolectric 不自己给窗口焦点
        box.setText(content);
        tap(page.findViewById(R.id.tvSend));
        // An empty send leaves the page open (asserted in commentFromNoteDetailIsPosted), so
        // waiting for isFinishing is skipped in that case.
        if (!content.isEmpty()) idleUntil(page::isFinishing);
    }

    static String firstComment(String noteId) throws Exception {
        // The trailing {} makes an anonymous subclass, which keeps CommentListBean as a type
        // argument that can be read by reflection.
        Reply<CommentListBean> list = new Reply<CommentListBean>() {};
        RequestApi.getCommentList(0, "", noteId, list);
        idleUntil(list::done);
        // Reads item 0 of page 0; get(0) throws if the note has no comments yet.
        return list.ok.getResult().getItem_list().get(0).getComment_content();
    }

    @Test
    public void commentFromNoteDetailIsPosted() throws Exception {
        login("13800000031");
        String id = newNote("好了歌\n世人都晓神仙好", "");
        Activity note = open(noteLink(id));
        // Waits until the title text is filled, which shows the note detail has come back before
        // the comment button is tapped.
        idleUntil(() -> text(note, R.id.tvTitle).length() > 0);
        tap(note.findViewById(R.id.tvCommentCount));
        Activity page = start(shadowOf(note).getNextStartedActivity());

        send(page, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        send(page, "说得好");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals("说得好", firstComment(id));
    }

    @Test
    public void commentListLinkCarriesTheNoteId() throws Exception {
        login("13800000032");
        String id = newNote("题帕三绝", "");
        Activity page = open("newthefair://page/comment_list?note_id=" + id);
        assertTrue(page instanceof CommentActivity);

        send(page, "眼空蓄泪泪空垂");
        assertTrue(page.isFinishing());
        assertEquals("眼空蓄泪泪空垂", firstComment(id));
    }

    @Test
    public void closeWithNothingFocusedClosesThePage() throws Exception {
        // Nothing is typed or focused, so this covers closing when the window has no focused view.
        Activity page = open("newthefair://page/comment_list?note_id=1"); // 窗口里没有获得焦点的 view
        tap(page.findViewById(R.id.rlClose));
        assertTrue(page.isFinishing());
    }
}
