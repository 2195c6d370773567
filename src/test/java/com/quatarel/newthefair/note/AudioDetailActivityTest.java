package com.quatarel.newthefair.note;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AddCommentBean;
import com.quatarel.newthefair.api.bean.CreateNoteBean;
import com.quatarel.newthefair.ui.AudioDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 笔记详情：note_detail 卡片页、点赞/收藏（Handler 回复码）、相关推荐 → UrlScheme。
 * 这里的静态方法也供评论、话题、搜索的测试用：发笔记、发评论、笔记链接。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 启动命令用的图形模式：字体真的去读
public class AudioDetailActivityTest extends AppHost {

    /** 用应用自己的 createNote 发一篇笔记，返回 note_id */
    public static String newNote(String content, String collectionId) throws Exception {
        Reply<CreateNoteBean> r = new Reply<CreateNoteBean>() {};
        RequestApi.createNote("[]", content, "default", "", "", collectionId, "", r);
        idleUntil(r::done);
        if (r.ok == null) throw new AssertionError("note/create: " + r.failed);
        return r.ok.getResult().getNote_id();
    }

    public static void comment(String noteId, String content) throws Exception {
        Reply<AddCommentBean> r = new Reply<AddCommentBean>() {};
        RequestApi.addComment(noteId, content, "", r);
        idleUntil(r::done);
    }

    public static String noteLink(String noteId) {
        return "newthefair://page/card?page_label=note_detail&note_id=" + noteId + "&note_type=audio_note";
    }

    @Test
    public void showsNoteLikesCollectsAndOpensRecommendation() throws Exception {
        login("13800000011");
        String older = newNote("咏白海棠\n珍重芳姿昼掩门", "");
        String id = newNote("葬花吟\n花谢花飞花满天", "");
        comment(id, "好诗");

        Activity a = open(noteLink(id));
        idleUntil(() -> text(a, R.id.tvTitle).length() > 0);
        assertEquals("葬花吟", text(a, R.id.tvTitle));
        assertEquals("红楼用户0011", text(a, R.id.tvAuthor));
        assertEquals("评论(1)", text(a, R.id.tvCommentTitle));
        assertEquals(1, ((ListView) a.findViewById(R.id.listviewComment)).getAdapter().getCount());

        View like = a.findViewById(R.id.tvZanCount), collect = a.findViewById(R.id.image_collection);
        tap(like);
        idleUntil(like::isSelected);
        tap(collect);
        idleUntil(collect::isSelected);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        tap(like);
        idleUntil(() -> !like.isSelected());
        assertFalse(like.isSelected());
        assertTrue(collect.isSelected());

        ListView recommended = (ListView) a.findViewById(R.id.listviewRecommendation);
        assertEquals(1, recommended.getAdapter().getCount());
        recommended.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(older, next.getStringExtra("note_id"));
    }
}
