/*
 * Tests the profile pages using accounts made on the fly. Each test logs in one or more users,
 * sets up follows, notes or a description directly through RequestApi, and then drives the UI. The
 * shared helpers work together: mainTab opens MainActivity through the splash screen and switches
 * bottom tabs. logout clears the stored user, the auth info and the HTTP header, so the next login
 * gets a fresh session. pullDown fakes a pull-to-refresh gesture. The tests cover the fan count
 * and fan list, following and unfollowing from a profile, refreshed follow lists that show each
 * user's own description, and the notes, collections and web tabs.
 */
package com.quatarel.newthefair.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.ApiHttpClient;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CreateNoteBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.SplashActivity;
import com.quatarel.newthefair.ui.UserInfoActivity;
import com.quatarel.newthefair.ui.UserListActivity;
import com.quatarel.newthefair.ui.WebViewActivity;
import com.quatarel.newthefair.utils.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 个人主页（MainActivity 的"我的"、UserInfoActivity）：内容 tab、粉丝列表、关注列表下拉刷新、关注与取消关注
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppHost {

    @Test
    public void followBackFromFansListUpdatesServer() throws Exception {
        waitForInit();
        String me = login("13800000101");
        logout();
        // Login order matters: the second account follows the first, so the first account ends
        // with exactly one fan.
        final String fan = login("13800000102");
        Reply<BaseData> followed = new Reply<BaseData>() {};
        RequestApi.addFollow(me, followed);
        idleUntil(() -> followed.ok != null);
        logout();
        // Logging the first account back in makes its profile the one mainTab(2) shows, where the
        // fan count of 1 comes from the follow above.
        login("13800000101");

        Activity main = mainTab(2);
        assertEquals("1", text(main, R.id.tvFollowFansCount));
        main.findViewById(R.id.rlFans).performClick();
        Activity fans = start(shadowOf(main).getNextStartedActivity());
        assertTrue(fans instanceof UserListActivity);
        final ListView list = (ListView) fans.findViewById(R.id.listviewUser);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals("粉丝", text(fans, R.id.tvTitle));
        // The expected nickname ends with the last four digits of the fan's login number, 0102.
        assertEquals("红楼用户0102", ((TextView) list.getChildAt(0).findViewById(R.id.tvNickName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.ivAvatar).performClick();
        Activity profile = start(shadowOf(fans).getNextStartedActivity());
        assertTrue(profile instanceof UserInfoActivity);
        idleUntil(() -> profile.findViewById(R.id.tvFollow) != null);
        // The first click follows the fan back; the wait is on the button text because the label
        // and toast change only after the reply.
        profile.findViewById(R.id.rlAddFollow).performClick();
        final TextView tvFollow = (TextView) profile.findViewById(R.id.tvFollow);
        idleUntil(() -> "已关注".equals(tvFollow.getText().toString()));
        assertEquals("已关注", tvFollow.getText().toString());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Besides the label and the toast, userInfo(fan) must report the follow as well.
        assertTrue(userInfo(fan).isFollowing());

        // A second click on the same view toggles back to unfollow.
        profile.findViewById(R.id.rlAddFollow).performClick();
        idleUntil(() -> "关注".equals(tvFollow.getText().toString()));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertTrue(!userInfo(fan).isFollowing());
    }

    @Test
    public void refreshedFollowListShowsEachUsersOwnDesc() throws Exception {
        waitForInit();
        String daiyu = login("13800000105");
        Reply<BaseData> saved = new Reply<BaseData>() {};
        // Only this account gets a description, so the other followed user can be checked for an
        // empty desc.
        RequestApi.saveUserInfo("desc", "心较比干多一窍", saved);
        idleUntil(saved::done);
        logout();
        String baoyu = login("13800000106"); // 没写简介
        logout();
        // A third account does the following, so both described and undescribed users end up in
        // its follow list.
        login("13800000104");
        Reply<BaseData> first = new Reply<BaseData>() {};
        RequestApi.addFollow(daiyu, first);
        idleUntil(first::done);

        Activity main = mainTab(2);
        main.findViewById(R.id.rlFollow).performClick();
        Activity follows = start(shadowOf(main).getNextStartedActivity());
        final ListView list = (ListView) follows.findViewById(R.id.listviewUser);
        // Exactly one row is expected before the second follow; waiting for == 1 rather than > 0
        // makes the later change to 2 meaningful.
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("心较比干多一窍", ((TextView) list.getChildAt(0).findViewById(R.id.tvDesc)).getText().toString());

        Reply<BaseData> second = new Reply<BaseData>() {};
        RequestApi.addFollow(baoyu, second);
        idleUntil(second::done);
        // The second follow happened after the list loaded, so it appears only after a refresh.
        pullDown(follows.findViewById(R.id.refresh));
        idleUntil(() -> list.getChildCount() == 2);
        // After the refresh the newer follow is row 0 with an empty desc, and the described user
        // moves to row 1.
        assertEquals("红楼用户0106", ((TextView) list.getChildAt(0).findViewById(R.id.tvNickName)).getText().toString());
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.tvDesc)).getText().toString());
        assertEquals("心较比干多一窍", ((TextView) list.getChildAt(1).findViewById(R.id.tvDesc)).getText().toString());
    }

    /** 列表在顶部时手指向下拉再松开：下拉刷新 */
    private static void pullDown(View refresh) {
        // All events share down time t; their event times step to 50, 60 and 70 ms later.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Drags 300 px down, from y 100 to 400, while the list is at its top; the release at 400
        // ends the gesture.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void contentTabsShowOwnNotesCollectsAndWebPage() throws Exception {
        waitForInit();
        String me = login("13800000103");
        Reply<CreateNoteBean> created = new Reply<CreateNoteBean>() {};
        // Creating the note before the tab opens makes the notes list hold exactly one entry.
        RequestApi.createNote("[]", "我的第一篇笔记", "default", "", "", "", "", created);
        idleUntil(() -> created.ok != null);

        Activity main = mainTab(2);
        final ListView notes = (ListView) main.findViewById(R.id.listviewFollow);
        idleUntil(() -> notes.getChildCount() > 0);
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals("我的第一篇笔记", ((TextView) notes.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());

        main.findViewById(R.id.toolBar2).performClick(); // 收藏（参数里 note_type 为空）：没有收藏过任何笔记
        idleUntil(() -> notes.getAdapter().getCount() == 0);
        assertEquals(0, notes.getAdapter().getCount());

        main.findViewById(R.id.toolBar3).performClick(); // 主页：网页 tab
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The expected URL is the server base URL plus /h5/user?uid= followed by the id that login
        // returned.
        assertEquals(server.baseUrl() + "/h5/user?uid=" + me, web.getStringExtra("browser_url"));
    }

    /** MainActivity 从应用自己的入口打开，再点底部第 index 个 tab，等它加载完 */
    static Activity mainTab(int index) throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Going through the splash screen lets UIHelper.showActivity build the Intent that start()
        // then launches.
        UIHelper.showActivity(splash, MainActivity.class);
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        ((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(index).performClick();
        // Waits until llTab exists and has children, which marks the chosen tab as loaded before
        // callers read its views.
        idleUntil(() -> main.findViewById(R.id.llTab) != null && ((ViewGroup) main.findViewById(R.id.llTab)).getChildCount() > 0);
        return main;
    }

    /** 通用：丢掉本地登录用户和令牌，下一个请求会拿到新会话（像换了台设备） */
    public static void logout() {
        NTFApplication.getInstance().saveUserInfo(null);
        NTFApplication.getInstance().setAuthInfo(null);
        // Clearing the stored user and auth info leaves the header the HTTP client already holds,
        // so resetHeader drops that as well.
        ApiHttpClient.resetHeader();
    }
}
