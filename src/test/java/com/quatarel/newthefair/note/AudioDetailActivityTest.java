package com.quatarel.newthefair.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AddCommentBean;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.CreateNoteBean;
import com.quatarel.newthefair.api.bean.LoginUserBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.utils.UrlScheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 笔记详情：note_detail 卡片页、点赞/收藏（Handler 回复码）、相关推荐 → UrlScheme。
 * 这里的静态方法也供评论、话题、搜索的测试用：接口回调、登录、发笔记、发评论、走 UrlScheme 打开界面。
 */
@RunWith(RobolectricTestRunner.class)
public class AudioDetailActivityTest extends AppHost {

    /** 记下接口回调的结果 */
    public static class Reply<T> extends JsonResponseHandler<T> {
        public volatile T ok;
        public volatile String failed;

        @Override
        public void onSuccess(T obj) { ok = obj; }

        @Override
        public void onFailure(String message, Throwable error, String response) { failed = String.valueOf(response); }

        public boolean done() { return ok != null || failed != null; }
    }

    /** 短信验证码登录（新号码即注册） */
    public static void login(String mobile) throws Exception {
        waitForInit();
        // 启动时 init 和 dynamic 各自拿一次令牌：等令牌 300 ms 不再变，免得登录后会话又被换掉
        final String[] token = {""};
        final long[] since = {0};
        idleUntil(() -> {
            String now = NTFApplication.getInstance().getAuthInfo().getAccess_token();
            if (!now.equals(token[0])) { token[0] = now; since[0] = System.currentTimeMillis(); }
            return System.currentTimeMillis() - since[0] > 300;
        });
        Reply<LoginUserBean> sms = new Reply<LoginUserBean>() {};
        RequestApi.getSmsCode(mobile, "", sms);
        idleUntil(sms::done);
        Reply<CommonDynamicBean> in = new Reply<CommonDynamicBean>() {};
        RequestApi.loginSmsCode(mobile, server.lastSmsCode(mobile), in);
        idleUntil(in::done);
        if (in.ok == null) throw new AssertionError("user/login: " + sms.failed + " / " + in.failed);
    }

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

    /** 像应用内的链接那样经 UrlScheme 打开界面 */
    public static Activity open(String link) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.actionUrl(host, link);
        return start(shadowOf(host).getNextStartedActivity());
    }

    /** 点一下；ButterKnife 的防连点开关是全局的，点完让主线程跑完它的复位，后面的点击（含下一个测试）才有效 */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String noteLink(String noteId) {
        return "newthefair://page/card?page_label=note_detail&note_id=" + noteId + "&note_type=audio_note";
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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
