package com.quatarel.newthefair.web;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 普通 H5 页（WebViewActivity）：首页里的 http 链接打开它；H5 给了分享内容并要求显示分享按钮后，右上角分享按钮打开分享面板
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends AppHost {

    @Test
    public void shareButtonAppearsWithShareContentAndOpensSharePanel() throws Exception {
        Activity home = HomeActivityTest.home();
        HomeActivityTest.bridge(home, "http://h5-test.example/topic/1");
        Activity page = start(shadowOf(home).getNextStartedActivity());
        assertTrue(page instanceof WebViewActivity);
        assertEquals("http://h5-test.example/topic/1", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.rlRightIcon).getVisibility());

        String share = "{\"weibo\":{\"link\":\"http://h5-test.example/topic/1\",\"title\":\"海棠诗社\",\"text\":\"结社咏物\"}}";
        HomeActivityTest.bridge(page, "taooweb://setShareContent?content=" + Uri.encode(share));
        HomeActivityTest.bridge(page, "taooweb://setToolbarShare?toolbarshare=show");
        HomeActivityTest.bridge(page, "taooweb://setTitleText?titletext=" + Uri.encode("海棠诗社"));
        assertEquals("海棠诗社", text(page, R.id.tvTitle));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlRightIcon).getVisibility());

        page.findViewById(R.id.rlRightIcon).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) panel.findViewById(R.id.gridView);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(2), 2, 2); // 微博
        Activity weibo = start(shadowOf(page).getNextStartedActivity());
        assertEquals("海棠诗社", text(weibo, R.id.tvShareTitle));

        HomeActivityTest.bridge(page, "taooweb://closeWebView");
        assertTrue(page.isFinishing());
    }
}
