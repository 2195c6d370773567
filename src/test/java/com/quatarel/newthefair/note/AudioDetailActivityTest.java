/*
 * Tests the note detail page and provides helpers that other tests reuse. newNote and comment call
 * RequestApi and wait for the reply; newNote fails the test with the error if no result came back.
 * noteLink builds the card link for a note id. The first test makes two notes and a comment, opens
 * the second note, and checks its title, author, comment count and the like and collect toggles,
 * then checks that the single recommendation opens the older note. The other two tests take the
 * first feed item with audio info: one restores the server after a failed load and retries, and
 * the other plays the audio to its end and checks the float flag after leaving the page.
 */
package com.quatarel.newthefair.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AddCommentBean;
import com.quatarel.newthefair.api.bean.CreateNoteBean;
import com.quatarel.newthefair.api.bean.HomePageListBean;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialAudioInfo;
import com.quatarel.newthefair.api.bean.part.HomePageItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.ui.AudioDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 笔记详情：note_detail 卡片页、点赞/收藏（Handler 回复码）、相关推荐 → UrlScheme；网络失败后点击重试；音频播完。
 * 这里的静态方法也供评论、话题、搜索的测试用：发笔记、发评论、笔记链接。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 启动命令用的图形模式：字体真的去读
public class AudioDetailActivityTest extends AppHost {

    /** 用应用自己的 createNote 发一篇笔记，返回 note_id */
    public static String newNote(String content, String collectionId) throws Exception {
        // After the wait on r::done, either ok holds the created note or failed holds what went
        // wrong.
        Reply<CreateNoteBean> r = new Reply<CreateNoteBean>() {};
        // Only content and collection id vary; the other arguments are fixed as an empty JSON
        // array, default and empty strings.
        RequestApi.createNote("[]", content, "default", "", "", collectionId, "", r);
        idleUntil(r::done);
        // Without this check, a failed create would surface as a NullPointerException on the next
        // line instead of the server's failure.
        if (r.ok == null) throw new AssertionError("note/create: " + r.failed);
        return r.ok.getResult().getNote_id();
    }

    public static void comment(String noteId, String content) throws Exception {
        Reply<AddCommentBean> r = new Reply<AddCommentBean>() {};
        // The reply is awaited but not checked, so a failed comment shows up only later, for
        // example as a wrong comment count.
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
        // The first line of the content is expected as the title, here 葬花吟; the older note is the
        // one expected as the only recommendation.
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
        // Selection changes only after the server replies, so each tap is followed by a wait on
        // isSelected.
        idleUntil(like::isSelected);
        tap(collect);
        idleUntil(collect::isSelected);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // Like and collect are separate toggles: liking a second time clears the like but leaves
        // collect selected, as the two asserts check.
        tap(like);
        idleUntil(() -> !like.isSelected());
        assertFalse(like.isSelected());
        assertTrue(collect.isSelected());

        ListView recommended = (ListView) a.findViewById(R.id.listviewRecommendation);
        assertEquals(1, recommended.getAdapter().getCount());
        // The click passes a null view at position 0; the started Intent must carry the older
        // note's id.
        recommended.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(older, next.getStringExtra("note_id"));
    }

    /** 首页推荐里第一篇有声笔记（编辑部的） */
    private static HomePageItem seededAudioNote() throws Exception {
        // Calling waitForInit here lets tests that begin with seededAudioNote skip any other
        // setup.
        waitForInit();
        Reply<HomePageListBean> feed = new Reply<HomePageListBean>() {};
        RequestApi.getFeedList("", 0, feed);
        idleUntil(feed::done);
        // Returns the first item in feed order whose content has audio info; an empty or
        // audio-free feed fails the test.
        for (HomePageItem item : feed.ok.getResult().getItem_list()) {
            if (item.getFeed_content().getAudio_info() != null) return item;
        }
        throw new AssertionError("no audio note in the feed");
    }

    @Test
    public void retryAfterTheNetworkFailedShowsTheNote() throws Exception {
        // The link is fetched before the outage, while the server still answers.
        String link = seededAudioNote().getFeed_link();
        int port = networkDown();
        // Opening the link with the network down makes the first load fail, which shows the error
        // layout.
        Activity a = open(link);
        View error = a.findViewById(R.id.error_layout);
        assertTrue(networkError(error).isShown());

        server = ApiServer.start(port); // 网络恢复
        tap(error);
        idleUntil(() -> text(a, R.id.tvTitle).length() > 0);
        assertEquals("红豆曲", text(a, R.id.tvTitle));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void finishedAudioShowsPlayAgainAndNoFloatOnLeaving() throws Exception {
        HomePageItem note = seededAudioNote();
        HomeCardDetailMaterialAudioInfo audio = note.getFeed_content().getAudio_info();
        // ShadowMediaPlayer needs media info registered for the URL before playing; the duration
        // is given in seconds and converted to milliseconds, so 5 s becomes 5000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getUrl()), new ShadowMediaPlayer.MediaInfo(audio.getDuration() * 1000, 0));
        Activity a = open(note.getFeed_link());
        Robolectric.buildService(MediaPlayerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1); // 笔记页启动的播放服务
        idleUntil(() -> text(a, R.id.tvTitle).length() > 0);

        tap(a.findViewById(R.id.image_audio_play));
        // Advancing the looper one second past the duration makes sure the completion has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(audio.getDuration() + 1)); // 播完
        assertEquals("00:00", text(a, R.id.tvStartTime));
        // Pause and then stop mimic leaving the page, in the order Android calls them.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a); // 播完后离开笔记页
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
        assertFalse(NTFApplication.getInstance().isShowFloat());
    }
}
