package com.quatarel.newthefair.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 普通 H5 页（WebViewActivity）：首页里的 http 链接打开它；页里的 newthefair:// 链接打开原生界面，http 链接留在页里；H5 给了分享内容并要求显示分享按钮后，右上角分享按钮打开分享面板；
 * 页面开始时的 cookies、关闭时后退、问登录状态、取消选图
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends AppHost {

    @Test
    public void shareButtonAppearsWithShareContentAndOpensSharePanel() throws Exception {
        Activity home = home();
        assertTrue(bridge(home, "http://h5-test.example/topic/1")); // 首页自己不加载它
        // start launches the intent that the home screen fired for the http link.
        Activity page = start(shadowOf(home).getNextStartedActivity());
        assertTrue(page instanceof WebViewActivity);
        assertEquals("http://h5-test.example/topic/1", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Before any share content arrives, the share icon is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.rlRightIcon).getVisibility());

        String share = "{\"weibo\":{\"link\":\"http://h5-test.example/topic/1\",\"title\":\"海棠诗社\",\"text\":\"结社咏物\"}}";
        bridge(page, "taooweb://setShareContent?content=" + Uri.encode(share));
        // Share content, the share switch and a title are all set before the icon and the title
        // are checked.
        bridge(page, "taooweb://setToolbarShare?toolbarshare=show");
        bridge(page, "taooweb://setTitleText?titletext=" + Uri.encode("海棠诗社"));
        assertEquals("海棠诗社", text(page, R.id.tvTitle));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlRightIcon).getVisibility());

        page.findViewById(R.id.rlRightIcon).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) panel.findViewById(R.id.gridView);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(2), 2, 2); // 微博
        Activity weibo = start(shadowOf(page).getNextStartedActivity());
        assertEquals("海棠诗社", text(weibo, R.id.tvShareTitle));

        bridge(page, "taooweb://closeWebView");
        // Without goback, closeWebView finishes the activity outright.
        assertTrue(page.isFinishing());
    }

    @Test
    public void appLinkOpensNativeScreenAndWebLinkStaysInThePage() throws Exception {
        Activity home = home();
        bridge(home, "http://h5-test.example/topic/1");
        Activity page = start(shadowOf(home).getNextStartedActivity());

        // page_label, note_id and note_type together pick the audio note screen; both ids pass
        // through as extras under their query names.
        assertTrue(bridge(page, "newthefair://page/card?page_label=note_detail&note_id=1&note_type=audio_note"));
        Intent note = shadowOf(page).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("1", note.getStringExtra("note_id"));
        assertEquals("audio_note", note.getStringExtra("note_type"));

        assertFalse(bridge(page, "http://h5-test.example/topic/2")); // WebView 自己加载
        // Nothing was started, so the page kept the link.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** 首页里的 http 链接打开的普通 H5 页 */
    private static Activity topicPage() throws Exception {
        // Each call builds a new home screen, so every test gets its own page.
        Activity home = home();
        bridge(home, "http://h5-test.example/topic/1");
        return start(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pageStartedOnAnotherSiteGetsOnlyItsOwnCookies() throws Exception {
        Activity page = topicPage();
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The app's platform=android cookie is already set for the page's own host once the page
        // is open.
        assertTrue(CookieManager.getInstance().getCookie("http://h5-test.example/topic/1").contains("platform=android"));

        shadowOf(web).getWebViewClient().onPageStarted(web, "http://other-site.example/a", null); // 页里跳到别的网站
        // A page start on another host makes the page load a javascript: URL, and that script must
        // not carry the app's platform cookie.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("platform=android"));
    }

    @Test
    public void closeWithGoBackGoesBackInThePage() throws Exception {
        Activity page = topicPage();
        WebView web = (WebView) page.findViewById(R.id.webView);
        shadowOf(web).pushEntryToHistory("http://h5-test.example/topic/1"); // WebView 的历史：打开的页，
        // Two history entries give the WebView a page to go back to.
        shadowOf(web).pushEntryToHistory("http://h5-test.example/topic/2"); // 页里点开的下一页

        bridge(page, "taooweb://closeWebView?goback=true");
        assertFalse(page.isFinishing());
        // With history present, goback=true steps back exactly once instead of closing the
        // activity.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void isLoginAnswersThePageWithTheLoginState() throws Exception {
        Activity page = topicPage();
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The callback is JavaScript source, encoded so its parentheses, braces and comma survive
        // the query string.
        String ask = "taooweb://isLogin?callback=" + Uri.encode("function(state,cookies){}");

        bridge(page, ask);
        // The answer assigns the callback to islogin and calls it with the state, 'no' or 'yes',
        // then the cookies; the URL doubles as the failure message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:islogin=function(state,cookies){};islogin('no', '"));
        // After login, the same question must get 'yes'.
        login("13800000141");
        bridge(page, ask);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:islogin=function(state,cookies){};islogin('yes', '"));
    }

    @Test
    public void fileChooserCancelledWithoutCameraAnswersNothing() throws Exception {
        Activity page = topicPage();
        WebView web = (WebView) page.findViewById(R.id.webView);
        // Seeded with Uri.EMPTY so a null delivered by the callback can be told apart from the
        // callback never running.
        Uri[][] chosen = {{Uri.EMPTY}};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null); // 页里点了选图片，这里没有相机应用

        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        // A cancelled chooser with no data must still answer the page, with null.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }
}
