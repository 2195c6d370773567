/*
 * Exercises the share panel and two dialogs through real clicks. The report test opens the profile
 * tab, picks item 3 in the share panel, fills in and confirms the report dialog, and waits for the
 * server's toast. The sharing test opens a topic link and picks WeChat friend, which must close
 * the panel and start nothing. It then picks Weibo and checks that the started WeiboActivity shows
 * the topic title and that its text ends with the topic link. The avatar test opens the
 * big-picture dialog and closes it by clicking its layout.
 */
package com.quatarel.newthefair.mine;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.ui.WeiboActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quatarel.newthefair.mine.MineFragmentTest.mainTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 分享面板（微信好友/朋友圈/微博/举报）、举报对话框（/about/complaint）、头像大图
 */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest extends AppHost {

    @Test
    public void reportUserFromProfileReachesServer() throws Exception {
        waitForInit();
        login("13800000301");
        // mainTab(2) opens the third bottom tab, whose share button is clicked next.
        Activity main = mainTab(2);
        main.findViewById(R.id.rlShare).performClick();
        pick(3); // 举报

        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals("确定要举报该用户吗？", ((TextView) report.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) report.findViewById(R.id.etContent)).setText("头像不雅");
        report.findViewById(R.id.tvConfirm).performClick();
        // getTextOfLatestToast returns null until a toast exists, so the wait ends once the report
        // reply has shown one.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("举报已提交，感谢反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTopicToWeChatAndWeibo() throws Exception {
        // The same link is expected at the end of the Weibo share text below.
        Activity topic = open("newthefair://page/card?page_label=collection_detail&collection_id=1");
        idleUntil(() -> ((TextView) topic.findViewById(R.id.tvTitle)).length() > 0);

        topic.findViewById(R.id.rlShare).performClick();
        Dialog panel = pick(0); // 微信好友：替身里没有微信，什么也不打开
        assertFalse(panel.isShowing());
        assertNull(shadowOf(topic).getNextStartedActivity());

        topic.findViewById(R.id.rlShare).performClick();
        pick(2); // 微博
        // start() is handed the Intent the Weibo item recorded and returns the running activity.
        Activity weibo = start(shadowOf(topic).getNextStartedActivity());
        assertTrue(weibo instanceof WeiboActivity);
        assertEquals("海棠诗社", text(weibo, R.id.tvShareTitle));
        assertTrue(text(weibo, R.id.etContent)
                .endsWith("newthefair://page/card?page_label=collection_detail&collection_id=1"));
    }

    @Test
    public void avatarOpensBigPicture() throws Exception {
        waitForInit();
        login("13800000302");
        Activity main = mainTab(2);
        main.findViewById(R.id.ivAvatar).performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        // Clicking the dialog's root layout must dismiss it.
        big.findViewById(R.id.llLayout).performClick();
        assertFalse(big.isShowing());
    }

    /** 在刚弹出的分享面板里点第 position 项 */
    private static Dialog pick(int position) {
        // Takes whichever dialog was shown last, so it must be called right after the share button
        // click.
        Dialog panel = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) panel.findViewById(R.id.gridView);
        // The item view comes fresh from the adapter rather than from the grid, so the click does
        // not depend on the grid being laid out; position is passed as both position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return panel;
    }
}
