package com.quatarel.newthefair.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.VideoView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.ui.CommentActivity;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;
import com.quatarel.newthefair.view.ToolBarButtonView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5 首页（HomeActivity）的 taooweb:// 桥接命令：H5 页面跳转这些地址时，原生界面随之改变
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppHost {

    /** 在 view 树里找第一个 clz 类型的 view */
    static <T extends View> T find(View v, Class<T> clz) {
        // Depth-first, parent before children: the root is tested first, then each child subtree
        // in order, so the first match in layout order wins. A view that is not a ViewGroup ends
        // the loop at once through the instanceof test in its condition, and null means nothing
        // matched anywhere.
        if (clz.isInstance(v)) return clz.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), clz);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void titleAndToolbarCommandsChangeTheNativeScreen() throws Exception {
        Activity home = home();
        // Uri.encode keeps the Chinese title intact inside the query string.
        bridge(home, "taooweb://setTitleText?titletext=" + Uri.encode("大观园"));
        bridge(home, "taooweb://setTitlebarStatus?titlebarstatus=hidden");
        assertEquals("大观园", text(home, R.id.tvTitle));
        assertEquals(View.GONE, home.findViewById(R.id.appBarLayout).getVisibility());

        // One button with identifier fav and call_back onFav, then a spacer; the identifier is
        // what updateToolBarButton later targets, and the callback name is what a click reports to
        // the page.
        String toolbar = "{\"height\":\"44\",\"alignment\":\"left\",\"bg_color\":\"#ffffff\",\"buttons\":[{\"type\":\"button\","
                + "\"identifier\":\"fav\",\"title\":\"收藏\",\"call_back\":\"onFav\",\"corner_radius\":\"4\",\"bg_color\":\"#9e2a2b\","
                + "\"min_width_percentage\":\"0.3\",\"height_percentage\":\"0.8\"},{\"type\":\"space\",\"width_percentage\":\"0.1\"}]}";
        bridge(home, "taooweb://setToolBarContent?content=" + Uri.encode(toolbar));
        bridge(home, "taooweb://setToolBarStatus?show=show");
        // find returns null when no button was built, so a missing toolbar shows up as a
        // NullPointerException on the next line.
        ToolBarButtonView button = find(home.findViewById(R.id.rlLayout), ToolBarButtonView.class);
        assertEquals("收藏", button.getText().toString());
        bridge(home, "taooweb://setToolBarStatus?show=hidden");
        // isShown also checks every ancestor, so hiding any container above the button makes it
        // false.
        assertFalse(button.isShown());
        bridge(home, "taooweb://setToolBarStatus?show=show");
        assertTrue(button.isShown());

        button.performClick();
        // The click answers the page by loading a javascript: URL that calls the named callback
        // with 'success'.
        assertEquals("javascript:callback=onFav('success')", shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl());
        bridge(home, "taooweb://updateToolBarButton?identifier=fav&item=" + Uri.encode("{\"title\":\"已收藏\"}"));
        // The same view object is checked, so the update must change the existing button rather
        // than build a new one.
        assertEquals("已收藏", button.getText().toString());
    }

    @Test
    public void shareContentIsWhatTheSharePanelShares() throws Exception {
        Activity home = home();
        String share = "{\"weibo\":{\"link\":\"http://h5-test.example/n/1\",\"title\":\"海棠诗社\",\"text\":\"咏白海棠\"}}";
        bridge(home, "taooweb://setShareContent?content=" + Uri.encode(share));
        bridge(home, "taooweb://showSharePanel");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());

        GridView grid = (GridView) panel.findViewById(R.id.gridView);
        // Robolectric runs no layout pass, so the grid's item views must be created as children
        // before getChildAt can return them.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(2), 2, 2); // 微博
        Activity weibo = start(shadowOf(home).getNextStartedActivity());
        assertEquals("海棠诗社", text(weibo, R.id.tvShareTitle));
        // The post text is the share text and the link, joined by one space.
        assertEquals("咏白海棠 http://h5-test.example/n/1", text(weibo, R.id.etContent));
    }

    @Test
    public void pageLinksOpenNativeScreens() throws Exception {
        Activity home = home();
        bridge(home, "taooweb://presentVideo?url=" + Uri.encode("http://h5-test.example/v.mp4"));
        Activity video = start(shadowOf(home).getNextStartedActivity());
        assertEquals("http://h5-test.example/v.mp4", shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString());

        // startindex is zero-based: 1 selects the second of two images, shown as 2/2, and this
        // viewer hides the delete button.
        bridge(home, "taooweb://presentImages?urls=" + Uri.encode("{\"content\":[\"http://a/1.png\",\"http://a/2.png\"]}") + "&startindex=1");
        Activity photos = start(shadowOf(home).getNextStartedActivity());
        assertEquals("2/2", text(photos, R.id.tv_img_index));
        assertEquals(View.GONE, photos.findViewById(R.id.imageDelete).getVisibility());

        bridge(home, "newthefair://page/comment_list?note_id=7");
        Intent comment = shadowOf(home).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        // The note_id query parameter arrives under the extra key noteId.
        assertEquals("7", comment.getStringExtra("noteId"));

        assertTrue(bridge(home, "newthefair://page/notification"));
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("notification", main.getStringExtra("main_tab"));

        bridge(home, "taooweb://login?callback=cb&cancel=true&login_mode=weixin");
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The -1 default makes the check fail if no page was requested; login_mode=weixin must
        // select the third-party login page.
        assertEquals(SimpleLoginPage.LOGIN_THIRD.getValue(), login.getIntExtra(LoginActivity.BUNDLE_KEY_PAGE, -1));
    }
}
