/*
 * Shows a web page whose URL and title come from the launching intent's extras and lets that page
 * drive the native screen through custom-scheme links that the web client intercepts instead of
 * loading. Before each load the app's cookies are written into the WebView cookie store and also
 * pushed into the page through a JavaScript snippet from the app's init info. Page links can set
 * the title, share data, a bottom toolbar built from JSON, and login callbacks. Several links
 * store state that later steps read: toolbarContent with isShowToolBar, jsCallBack (replayed in
 * onResume) and the upload callbacks (answered in onActivityResult). mCurrentUrl follows the page
 * being loaded and is reused for cookie lookups and pull-to-refresh.
 */
package com.quatarel.newthefair.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.CookieUtils;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.NTFWebChromeClient;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.WebViewPhotosContentModel;
import com.quatarel.newthefair.bean.WebViewToolBarButtonModel;
import com.quatarel.newthefair.bean.WebViewToolBarModel;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.ImageFilePath;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.ToolBarButtonView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every bound view is null until ButterKnife.bind runs in onCreate, so all other members assume
 * onCreate has already finished.
 */
public class WebViewActivity extends NTFBaseActivity {
    private static final String TAG = WebViewActivity.class.getSimpleName();
    private static final int REQUEST_GET_THE_THUMBNAIL = 3;
    /**
     * Request code for the single-Uri openFileChooser overloads; onActivityResult answers
     * mUploadMessage when it sees this code.
     */
    private static final int FILECHOOSER_RESULTCODE   = 2;
    /**
     * Request code for onShowFileChooser; onActivityResult answers mFilePathCallback with a Uri
     * array when it sees this code.
     */
    public static final int INPUT_FILE_REQUEST_CODE = 1;
    @Bind(R.id.webView)
    WebView mWebView;

    /**
     * Pull-to-refresh reloads mCurrentUrl with fresh cookies, and onPageFinished turns the spinner
     * off again.
     */
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;
    /**
     * Status layout: initLoad sets error type 1 when there is no network and 2 otherwise, and
     * onPageFinished sets type 4.
     */
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    //**************************************
    // custom title view
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Back button: it steps back through the WebView history first and closes the screen only when
     * there is no history left.
     */
    @Bind(R.id.rlLeftIcon)
    RelativeLayout rlLeftIcon;
    /**
     * Share button: onCreate hides it, and showShareToolbar shows it only after the page has both
     * enabled it and sent share content.
     */
    @Bind(R.id.rlRightIcon)
    RelativeLayout rlRightIcon;
    /**
     * Container for the generated bottom toolbar; initToolbar empties it and adds one new layout
     * each time it rebuilds.
     */
    @Bind(R.id.rlLayout)
    RelativeLayout rlLayout;

    /**
     * Starts as the "browser_url" extra and is replaced in onPageStarted by each URL that starts
     * loading, so refresh and cookie lookups use the page shown now.
     */
    private String mCurrentUrl;
    private String title;

    /**
     * Login state when the screen opened; onResume compares it with the current state to push
     * cookies once after the user logs in.
     */
    private boolean isLoginbg = false;

    private HomeCardMaterialShare shareInfo;
    // 工具栏信息
    private boolean isShowToolBar = false;

    /**
     * Item i of the toolbar JSON takes ids[i] as its view id, and the next item anchors to that
     * id. This caps the toolbar at eight items: a ninth index goes past the array, and the
     * caller's try/catch logs the exception.
     */
    private int ids[] = {
            R.id.toolBar1,
            R.id.toolBar2,
            R.id.toolBar3,
            R.id.toolBar4,
            R.id.toolBar5,
            R.id.toolBar6,
            R.id.toolBar7,
            R.id.toolBar8
    };

    /**
     * Maps each toolbar button's JSON identifier to its view, so action() can find a button to
     * update; a repeated identifier replaces the earlier button in the map.
     */
    private HashMap<String,ToolBarButtonView> buttonHashMap=new HashMap<String,ToolBarButtonView>();
    /**
     * Keyed by item index. initToolbar puts an entry for every index: the view for "space" items
     * and null for everything else. getView then scans it from both ends.
     */
    private HashMap<Integer,View> viewHashMap=new HashMap<Integer,View>();

    private String toolbarContent;

    /**
     * Text width applied on the previous button update. action() widens by the difference from
     * this value, and initToolbar resets it to 0.
     */
    private int diffWidth = 0;

    private String jsCallBack = "";

    private GradientDrawable gradientDrawable;

    /**
     * Absolute path of the camera temp file from createImageFile, read back when the camera
     * returns without an intent.
     */
    private String mCurrentPhotoPath;

    @Override
    public  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding must happen before initLoad and the settings below, which use bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
        isLoginbg = NTFBaseApplication.getInstance().mIsUserLogin;

        initLoad();
        // Launchers must pass extras that include "browser_url"; if the intent has no extras,
        // getExtras returns null and the next line throws.
        Bundle pBundle = getIntent().getExtras();
        mCurrentUrl = pBundle.getString("browser_url");
        title = pBundle.getString("title", "");
        tvTitle.setText(title);
        //***************************************
        // setup web view settings
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load bypasses the WebView cache, so refreshes always fetch from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        String ua = mWebView.getSettings().getUserAgentString();
        // Appends the app's token to the default agent string; the same value is also sent as the
        // X_QUATAREL_UA header on the main loads below.
        mWebView.getSettings().setUserAgentString(ua + "; " + CookieUtils.setUserAgent());
        //***************************************
        // set custom webview and webchromeclient
        mWebView.setWebViewClient(new webClient());
        mWebView.setWebChromeClient(new webChromeClient());


        // Reads the cookie string the store holds for the start URL. If there are none, getCookie
        // gives null and Java string concatenation puts the text null into the JavaScript call.
        CookieManager cookieManager=CookieManager. getInstance();

        String cookieManagerString = cookieManager.getCookie(mCurrentUrl);
        Init init = NTFBaseApplication.getInstance().getInitInfo();
        if(init != null && init.getResource() != null){
            // The init info supplies a script that defines setAndroidCookies, and the snippet
            // calls it with the cookie string, so the page's JavaScript sees the same cookies as
            // the store. The script runs only when init info has been loaded.
            String setCookiesJs = init.getResource().getJs_code().getSet_cookies_for_android();
            String setCookie = "javascript:" + setCookiesJs + ";setAndroidCookies('"+cookieManagerString+"');";
            mWebView.loadUrl(setCookie);
        }

        //************************************
        sendCookie(mCurrentUrl);
        // The header is attached only to the load calls made from this screen, here and in
        // refresh; links the page follows on its own go out without it.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        //将headers传入url中
        extraHeaders.put("X_QUATAREL_UA",CookieUtils.setUserAgent());

        mWebView.loadUrl(mCurrentUrl,extraHeaders);
        //***************************************
        // add refresh listener to webView
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendCookie(mCurrentUrl);
                Map<String, String> extraHeaders = new HashMap<String, String>();
                //将headers传入url中
                extraHeaders.put("X_QUATAREL_UA",CookieUtils.setUserAgent());

                mWebView.loadUrl(mCurrentUrl,extraHeaders);
            }
        });
        rlRightIcon.setVisibility(View.GONE);
    }

    /**
     * Sets the status layout from network availability only. Tapping the layout switches it to
     * type 2 but starts no reload.
     */
    public void initLoad() {
        if(!NetworkUtil.isNetWorkAvailable(this)){
            mEmptyView.setErrorType(1);
        }else{
            mEmptyView.setErrorType(2);
        }

        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEmptyView.setErrorType(2);
            }
        });
    }

    @Override
    @OnClick({R.id.rlLeftIcon,R.id.rlRightIcon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlLeftIcon:
                if(mWebView.canGoBack()) {
                    mWebView.goBack();
                }else{
                    finish();
                }
                break;
            case R.id.rlRightIcon:
                // Reachable only while the icon is visible, and showShareToolbar shows it only
                // when shareInfo is non-null.
                DialogHelper.showShareDialog(this, shareInfo, "", "");
                break;
            default:
                break;
        }
    }

    private boolean isToolbarShowShare = false;
    /**
     * Called after either input changes, so the icon shows only once both links have arrived, in
     * either order.
     */
    private void showShareToolbar(){
        if(!isToolbarShowShare || shareInfo == null){
            rlRightIcon.setVisibility(View.GONE);
        }else{
            rlRightIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the bottom toolbar from toolbarContent. It clears the old views and maps, parses
     * the JSON, and places each button or space in a new RelativeLayout, each anchored to the
     * previous item's id and starting from the parent edge named by the alignment. If the content
     * is empty, the old toolbar is left unchanged.
     */
    public void initToolbar(){
        if (!StringUtils.isEmpty(toolbarContent)) {
            rlLayout.removeAllViews();
            buttonHashMap.clear();
            viewHashMap.clear();
            // 解析工具栏json
            WebViewToolBarModel toolBarModel = JsonUtils.parseJson(toolbarContent,WebViewToolBarModel.class);

            diffWidth = 0;
            final RelativeLayout rLayout = new RelativeLayout(this);
            // The JSON height is a decimal string: it is rounded up and multiplied by 3, so "44.5"
            // becomes 45 and then 135 pixels. A non-numeric value throws here, and the exception
            // is logged by the link handler.
            int height = (int)Math.ceil(Float.parseFloat(toolBarModel.getHeight()));

            height = height * 3;
            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height );
            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            if ("left".equals(toolBarModel.getAlignment()) == true) {
                rlLayoutParams.addRule(RelativeLayout.LEFT_OF);
            }else {
                rlLayoutParams.addRule(RelativeLayout.RIGHT_OF);
            }

            // A background image takes precedence over a color. If the image then fails to load,
            // the toolbar gets neither.
            if (!StringUtils.isEmpty(toolBarModel.getBg_image())) {
                loadingBg(rLayout,null,toolBarModel.getBg_image());
            }else if( !StringUtils.isEmpty(toolBarModel.getBg_color())) {
                rLayout.setBackgroundColor(Color.parseColor(toolBarModel.getBg_color()));
            }

            // 0 marks that no item has been placed yet, so the first item anchors to the parent
            // edge instead of to a sibling id.
            int lastId = 0;
            for (int i = 0; i < toolBarModel.getButtons().size(); i++) {
                final WebViewToolBarButtonModel style = toolBarModel.getButtons().get(i);
                if ("button".equals(style.getType()) == true) {

                    final ToolBarButtonView button = new ToolBarButtonView(this);
                    button.setTextSize(14);
                    button.setFillet(true);
                    // The corner radius string is rounded up, so "6.2" gives 7.
                    int radius = (int)Math.ceil(Float.parseFloat(style.getCorner_radius()));
                    button.setRadius(radius);
                    // As with the toolbar itself, a background image overrides the color for each
                    // button.
                    if (!StringUtils.isEmpty(style.getBg_image())){
                        loadingBg(null,button,style.getBg_image());
                    }else if( !StringUtils.isEmpty(style.getBg_color())) {

                        button.setBackgroundColor(Color.parseColor(style.getBg_color()));
                    }
                    if( !StringUtils.isEmpty(style.getTitle_color())) {

                        button.setTextColor(Color.parseColor(style.getTitle_color()));
                    }
                    if( !StringUtils.isEmpty(style.getHighlight_title_color())) {

                        button.setTextColorSelected(style.getHighlight_title_color());
                    }
                    button.setText(style.getTitle());

                    // The icon is fetched on a new thread because the network read blocks. The
                    // view is changed only in the runOnUiThread block, since views belong to the
                    // main thread.
                    if (!StringUtils.isEmpty(style.getImage())) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                //创建URL
                                try (InputStream in = new URL(style.getImage()).openStream()) {
                                    //创建输入流，drawable.createFromStream(资源链接，文件名称)，参数为资源链接和文件名称
                                    final Drawable drawable = Drawable.createFromStream(in, "src");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The icon is applied only when it decoded and a max
                                            // height is given. It is squared to twice the
                                            // rounded-up height, so "12.2" gives 13 and then a 26
                                            // by 26 box drawn left of the text with 10 pixels of
                                            // padding.
                                            if (drawable != null && !StringUtils.isEmpty(style.getMax_image_height())) {
                                                int drawableHeight =(int)Math.ceil(Float.parseFloat(style.getMax_image_height()));
                                                drawableHeight = drawableHeight * 2;
                                                drawable.setBounds(0, 0, drawableHeight,drawableHeight);
                                                button.setCompoundDrawables(drawable, null, null, null);
                                                button.setCompoundDrawablePadding(10);
                                            }
                                        }
                                    });
                                }catch (Exception e){
                                    LogUtil.e(TAG,e.getMessage());
                                }
                            }
                        }).start();
                    }

                    // The button sits inside a wrapper layout that takes the index's id, so the
                    // wrapper, not the button, is the anchor for the next item.
                    RelativeLayout rLayoutButton = new RelativeLayout(this);
                    rLayoutButton.setId(ids[i]);

                    // Width is the screen width times min_width_percentage, rounded up; height is
                    // the toolbar height times height_percentage. For example, 1080 × 0.25 gives
                    // 270, and 135 × 0.8 gives 108.
                    RelativeLayout.LayoutParams buttonBase = new RelativeLayout.LayoutParams(
                            (int)Math.ceil(NTFApplication.getInstance().getScreenWidth() * Float.parseFloat(
                                    style.getMin_width_percentage())),
                            (int)Math.ceil(height * Float.parseFloat(
                                    style.getHeight_percentage())));

                    // With right alignment, items are chained leftward from the right edge, so the
                    // first JSON item ends up rightmost.
                    if (lastId == 0) {
                        if ("left".equals(toolBarModel.getAlignment()) == true) {
                            buttonBase.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        }else{
                            buttonBase.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        }
                    }
                    if (lastId != 0) {
                        if ("left".equals(toolBarModel.getAlignment()) == true) {
                            buttonBase.addRule(RelativeLayout.RIGHT_OF,lastId);
                        }else {
                            buttonBase.addRule(RelativeLayout.LEFT_OF, lastId);
                        }
                    }

                    buttonBase.addRule(RelativeLayout.CENTER_VERTICAL);

                    rLayout.addView(rLayoutButton,buttonBase);
                    rLayoutButton.setGravity(Gravity.CENTER);
                    rLayoutButton.addView(button);
                    // The URL evaluates the page function named by call_back with 'success' and
                    // stores the result in a global named callback.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String jsCallBack = "javascript:callback=" + style.getCall_back() + "('success')";
                            mWebView.loadUrl(jsCallBack);
                        }
                    });
                    buttonHashMap.put(style.getIdentifier(),button);
                    // Only buttons and spaces advance the chain; other item types are skipped and
                    // do not become anchors.
                    lastId = ids[i];
                }
                // This is a separate if, not an else-if, so its else also covers buttons. Every
                // index gets exactly one viewHashMap entry: a view for spaces and null otherwise.
                if ("space".equals(style.getType()) == true) {

                    View view = new View(this);
                    view.setId(ids[i]);
                    // A space is an empty view whose width is the screen width times
                    // width_percentage, rounded up; for example, 1080 × 0.1 gives 108. It exists
                    // to give up width when action() widens a button.
                    RelativeLayout.LayoutParams spaceParams = new RelativeLayout.LayoutParams((int)Math.ceil(NTFApplication.getInstance().getScreenWidth() * Float.parseFloat(style.getWidth_percentage())), RelativeLayout.LayoutParams.WRAP_CONTENT);   //创建一个布局参数类

                    if (lastId == 0) {
                        if ("left".equals(toolBarModel.getAlignment()) == true) {
                            spaceParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        }else{
                            spaceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        }
                    }
                    if (lastId != 0) {
                        if ("left".equals(toolBarModel.getAlignment()) == true) {
                            spaceParams.addRule(RelativeLayout.RIGHT_OF,lastId);
                        }else {
                            spaceParams.addRule(RelativeLayout.LEFT_OF,lastId);
                        }
                    }

                    spaceParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    rLayout.addView(view,spaceParams);
                    lastId = ids[i];
                    viewHashMap.put(i,view);
                }else {
                    viewHashMap.put(i,null);
                }
            }
            rlLayout.addView(rLayout,rlLayoutParams);
        }
    }

    /**
     * Applies new JSON to the button registered under id: text, colors, optional icon, then width.
     * It widens the button into space taken from the spacers, or clamps it to the width the other
     * buttons leave free. An unknown id changes nothing.
     */
    public void action(String id,String info){

        final WebViewToolBarButtonModel buttonModel = JsonUtils.parseJson(info, WebViewToolBarButtonModel.class);

        Collection keys = buttonHashMap.keySet();

        for(Iterator iterator = keys.iterator(); iterator.hasNext();){
            final Object key = iterator.next();
            if (key.equals(id)) {
                 final ToolBarButtonView button = buttonHashMap.get(key);

                // The title is kept to one line with 20 pixels of horizontal padding, so a long
                // title is cut off instead of wrapping.
                button.setSingleLine(true);
                button.setPadding(20, 0, 20, 0);

                button.setText(buttonModel.getTitle());

                RelativeLayout.LayoutParams linearParams  = (RelativeLayout.LayoutParams)button.getLayoutParams();

                if( !StringUtils.isEmpty(buttonModel.getTitle_color())) {

                    button.setTextColor(Color.parseColor(buttonModel.getTitle_color()));
                }
                if( !StringUtils.isEmpty(buttonModel.getHighlight_title_color())) {

                    button.setTextColorSelected(buttonModel.getHighlight_title_color());
                }

                if ( !StringUtils.isEmpty(buttonModel.getImage())) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            //创建URL
                            try (InputStream in = new URL(buttonModel.getImage()).openStream()) {
                                //创建输入流，drawable.createFromStream(资源链接，文件名称)，参数为资源链接和文件名称
                                final Drawable drawable = Drawable.createFromStream(in, "src");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawable != null && !StringUtils.isEmpty(buttonModel.getMax_image_height())) {

                                            int drawableHeight =(int)Math.ceil(Float.parseFloat(buttonModel.getMax_image_height()));
                                            drawableHeight = drawableHeight * 2;

                                            drawable.setBounds(0, 0, drawableHeight,drawableHeight);
                                            button.setCompoundDrawables(drawable, null, null, null);
                                            button.setCompoundDrawablePadding(10);
                                        }
                                    }
                                });
                            }catch (Exception e){
                                LogUtil.e(TAG,e.getMessage());
                            }
                        }
                    }).start();
                }

                // The new title is measured with a bare Paint at text size 14 in pixels. That
                // width decides how much space is borrowed from the spacers below.
                Paint paint = new Paint();
                paint.setTextSize(14);
                int textWidth = (int) paint.measureText(buttonModel.getTitle(), 0, buttonModel.getTitle().length());

                // 计算其他button的宽度
                int surplusInt = NTFApplication.getInstance().getScreenWidth() - getTotalWidth(button);
                // getWidth is the last laid-out width, so a button that already fills the free
                // width is clamped to it and ends its text with an ellipsis.
                if (button.getWidth() >= surplusInt) {
                    linearParams.width = surplusInt;
                    button.setLayoutParams(linearParams);
                    button.setEllipsize(TextUtils.TruncateAt.END);
                }else {
                    // Width is borrowed only when the text is wider than a third of the current
                    // width. The amount is the change from the last applied text width. For
                    // example, with text 200 and diffWidth 0 it borrows 200; a later text of 260
                    // borrows only 60.
                    if (textWidth > button.getWidth() / 3) {

                        View view = getView(Math.abs(textWidth - diffWidth));

                        if (view != null) {

                            RelativeLayout.LayoutParams viewParams  = (RelativeLayout.LayoutParams) view.getLayoutParams();

                            // The chosen spacer's layout width shrinks by exactly what the button
                            // gains, unless the free width is smaller and caps the button.
                            viewParams.width = viewParams.width - Math.abs(textWidth - diffWidth);
                            view.setLayoutParams(viewParams);

                            if (surplusInt > button.getWidth() + Math.abs(textWidth - diffWidth)) {
                                linearParams.width = button.getWidth() + Math.abs(textWidth - diffWidth);
                            }else {
                                linearParams.width = surplusInt;
                            }

                            button.setLayoutParams(linearParams);
                        }
                        // Records the applied text width so the next update borrows only the
                        // difference.
                        diffWidth = textWidth;
                    }
                }
            }
        }
    }

    /**
     * Looks for a space view at least width pixels wide, alternating between the front and back of
     * viewHashMap. For a count of 5 it checks indexes 0, 4, 1, 3 and 2. Each space it checks that
     * is too narrow has its layout width set to 0. It returns the first wide-enough view,
     * otherwise the last non-null view it checked, or null if there are none.
     */
    public View getView(int width){
        View view = null;

        int i = 0;
        int count = viewHashMap.size();
        boolean isHead = true;
        do {

            if (isHead) {
                if (viewHashMap.get(i) != null) {
                    view = viewHashMap.get(i);
                    // Front-side checks accept a width equal to the request.
                    if (view.getWidth() >= width) {
                        return view;
                    } else {
                        RelativeLayout.LayoutParams viewParams  = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        viewParams.width = 0;
                        view.setLayoutParams(viewParams);
                    }
                }
                i++;
                isHead = false;
            } else {
                if (viewHashMap.get(count - i) != null) {
                    view = viewHashMap.get(count - i);
                    // Back-side checks need strictly more width than requested.
                    if (view.getWidth() > width) {
                        return view;
                    } else {
                        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        viewParams.width = 0;
                        view.setLayoutParams(viewParams);
                    }
                }
                isHead = true;
            }
        }while ( i <= count / 2);

        return  view;
    }

    /**
     * Sums the layout-param widths of every registered button whose view id differs from the given
     * button's id.
     */
    public int getTotalWidth(Button button) {
        int totalWidth = 0;
        Collection keys = buttonHashMap.keySet();

        for(Iterator iterator = keys.iterator(); iterator.hasNext();){
            final Object key = iterator.next();
            if (button.getId() != buttonHashMap.get(key).getId()) {

                RelativeLayout.LayoutParams linearParams  = (RelativeLayout.LayoutParams)buttonHashMap.get(key).getLayoutParams();
                totalWidth += linearParams.width;
            }
        }
        return totalWidth;
    }

    /**
     * Loads urlStr through the Fresco image pipeline and sets the bitmap as a background. Callers
     * pass either a layout or a button and leave the other null; if both were set, the layout
     * would win. On failure nothing changes.
     */
    public void loadingBg(final RelativeLayout rLayout,final ToolBarButtonView buttonView,String urlStr){


        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlStr))
                        .setProgressiveRenderingEnabled(true)
                        .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The activity is passed as the caller context for the request.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(@Nullable Bitmap result) {
                // 回调返回后图片管线会回收 result，界面线程里用它的副本
                final Bitmap bitmap = result == null ? null : result.copy(result.getConfig(), false);
                // The subscriber runs on whatever thread delivers the result, so the view is
                // touched only through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rLayout != null) {
                            rLayout.setBackground(new BitmapDrawable(bitmap));
                        } else if (buttonView != null) {
                            buttonView.setBackground(new BitmapDrawable(bitmap));
                        }
                    }
                });
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // No cleanup required here.
            }
        }, CallerThreadExecutor.getInstance());
    }

    private class webClient extends NTFWebClient {
        //***************************************
        // 处理js中的跳转
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 显示或隐藏 打点的 转动状态
            if (url.startsWith("taooweb://setSpinnerStatus")) {
                try {
                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));
                    List<String> urlList =  params.get("spinnerstatus");
                    String spinnerstatus = urlList.get(0);
                    if ("show".equals(spinnerstatus)) {

                    } else {

                    }
                }catch (Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
            } else if (url.startsWith("taooweb://setTitlebarStatus")) {
                try {
                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));
                    List<String> titlebarStatusList = params.get("titlebarstatus");
                    String titlebarStatus = titlebarStatusList.get(0);

                    // Values other than "show" and "hidden" leave the bar unchanged.
                    if ("show".equals(titlebarStatus)) {
                        appBarLayout.setVisibility(View.VISIBLE);
                    } else if ("hidden".equals(titlebarStatus)) {
                        appBarLayout.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
            } else if (url.startsWith("taooweb://setShareContent")) {

                    // Everything after the 25-character scheme and name plus the 9-character
                    // "?content=", 34 characters in all, is URL-decoded as the share JSON. This
                    // branch has no try/catch.
                    String shareContent = java.net.URLDecoder.decode(url.substring("taooweb://setShareContent".length() + "?content=".length()));

                    shareInfo = JsonUtils.parseJson(shareContent, HomeCardMaterialShare.class);

                    showShareToolbar();

                    return true;

            } else if (url.startsWith("taooweb://setToolBarStatus")) {
                try {
                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));

                    List<String> showList = params.get("show");
                    String showStatus = showList.get(0);

                    // The toolbar is built when the second of two steps arrives, in either order:
                    // this show link and the content link. Whichever comes first only sets
                    // isShowToolBar. A "hidden" link in between resets the flag, so the next step
                    // only sets it again.
                    if ("show".equals(showStatus)) {
                        // 展示
                        rlLayout.setVisibility(View.VISIBLE);
                        if (isShowToolBar) {
                            initToolbar();
                        }
                        isShowToolBar = true;
                    } else {
                        // 隐藏
                        rlLayout.setVisibility(View.GONE);
                        isShowToolBar = false;
                    }
                }catch (Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
            } else if (url.startsWith("taooweb://setToolBarContent")) {

                try {
                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));
                    List<String> contentList = params.get("content");
                    // New content is stored every time, but the toolbar is rebuilt only if a show
                    // link or earlier content has already set the flag.
                    toolbarContent = contentList.get(0);
                    if (isShowToolBar) {
                        initToolbar();
                    }
                    isShowToolBar = true;
                }catch (Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
            }else if (url.startsWith("taooweb://updateToolBarButton")) {
                try {
                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));
                    List<String> identifierList = params.get("identifier");
                    String identifier = identifierList.get(0);
                    List<String> itemList = params.get("item");
                    String itemContent = itemList.get(0);
                    // The item parameter is the button JSON, and identifier selects which
                    // registered button to update.
                    action(identifier,itemContent);
                }catch (Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
            }else if (url.startsWith("taooweb://showSharePanel")) {
                // Opens the share dialog with whatever share content the page last sent.
                DialogHelper.showShareDialog(WebViewActivity.this, shareInfo, "", "");
            }else if (url.equals("taooweb://closeWebView")) {
                // 带参数（goback）的关闭由后面的 closeWebView 分支处理
                defaultRightFinish();

            }else if(url.startsWith("newthefair://page/comment_list")){
                //评论查看
                try {
                    // Opens the comment list with the note_id parameter passed under the key
                    // "noteId".
                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));
                    List<String> NoteList = params.get("note_id");
                    String note_id = NoteList.get(0);

                    Bundle mBundle = new Bundle();
                    mBundle.putString("noteId",note_id);
                    UIHelper.showActivity(WebViewActivity.this, CommentActivity.class, mBundle);
                }catch(Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
                return true;
            }else if (url.startsWith("taooweb://presentImages")) {
                // 展示多张照片
                try {
                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));
                    List<String> urlsList = params.get("urls");
                    // The urls parameter is decoded as UTF-8 and parsed as JSON, and its content
                    // list goes to the photo viewer. A non-numeric startindex throws in parseInt
                    // and is only logged.
                    String urls = java.net.URLDecoder.decode(urlsList.get(0), "UTF-8");

                    List<String> startindexList = params.get("startindex");
                    String startindex = startindexList.get(0);

                    WebViewPhotosContentModel webViewContentModel = JsonUtils.parseJson(urls, WebViewPhotosContentModel.class);
                    ArrayList<String> content = webViewContentModel.getContent();
                    Bundle pBundle = new Bundle();
                    pBundle.putInt("position", Integer.parseInt(startindex));
                    pBundle.putStringArrayList("urls", content);
                    UIHelper.showActivity(WebViewActivity.this, ViewPhotosActivity.class, pBundle);
                }catch(Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
            }else if (url.startsWith("taooweb://presentVideo")) {

                // 展示视频
                try {
                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));
                    List<String> urlList = params.get("url");
                    // The url parameter is decoded as UTF-8 and passed to the video screen under
                    // the key "videoUrl".
                    String videoUrl = java.net.URLDecoder.decode(urlList.get(0), "UTF-8");

                    Bundle mBundle = new Bundle();
                    mBundle.putString("videoUrl", videoUrl);
                    UIHelper.showActivity(WebViewActivity.this, VideoPlayActivity.class, mBundle);
                }catch (Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
            } else if (url.startsWith("taooweb://login")) {
                //登录界面
                try {
                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));

                    List<String> callbackList = params.get("callback");
                    // The decoded callback is only stored here; onResume runs it after login
                    // succeeds.
                    if (callbackList != null && callbackList.isEmpty() == false) {
                        jsCallBack = java.net.URLDecoder.decode(callbackList.get(0), "UTF-8");
                    }

                    List<String> cancelList = params.get("cancel");
                    String isCancelString = "false";
                    if (cancelList != null && cancelList.isEmpty() == false) {
                        isCancelString = cancelList.get(0);
                    }
                    // Boolean.valueOf gives true only for "true", ignoring case; a missing or
                    // different cancel value means false.
                    Boolean isCancel = Boolean.valueOf(isCancelString);

                    List<String> list = params.get("login_mode");
                    String loginMode = "weixin";

                    UIHelper.loginMode(isCancel, loginMode);
                }catch (Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
            }else if (url.startsWith("taooweb://isLogin")) {
                // Assigns the page-supplied function to a global islogin and calls it with 'yes'
                // or 'no' and the cookie string for mCurrentUrl. For example, callback window.cb
                // produces javascript:islogin=window.cb;islogin('yes', 'a=1').
                try {
                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));
                    List<String> callbackList = params.get("callback");
                    String isLoginCallBack = java.net.URLDecoder.decode(callbackList.get(0), "UTF-8");

                    isLoginCallBack = "islogin="+isLoginCallBack;
                    CookieManager cookieManager=CookieManager. getInstance();

                    String cookieManagerString = cookieManager.getCookie(mCurrentUrl);

                    String js = "javascript:" + isLoginCallBack + ";islogin('" + (NTFBaseApplication.getInstance().mIsUserLogin ? "yes" : "no") + "', '"+cookieManagerString+"');";
                    mWebView.loadUrl(js);

                    LogUtil.e(TAG, "javascript:" + isLoginCallBack);
                }catch (Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
            }else if (url.startsWith("taooweb://setToolbarShare")) {
                try {

                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));

                    // A missing toolbarshare parameter counts as "hidden". Unknown values keep the
                    // old flag but still re-check the icon.
                    List<String> toolbarshareList = params.get("toolbarshare");
                    String toolbarshareString = "hidden";
                    if (toolbarshareList != null && toolbarshareList.isEmpty() == false) {
                        toolbarshareString = toolbarshareList.get(0);
                    }


                    if(toolbarshareString.equals("hidden")){
                        isToolbarShowShare = false;
                    }else if(toolbarshareString.equals("show")){
                        isToolbarShowShare = true;
                    }
                    showShareToolbar();

                }catch (Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
                return true;
            }else if (url.startsWith("taooweb://setTitleText")){
                try {
                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));
                    List<String> titleTextList = params.get("titletext");
                    String titleText = titleTextList.get(0);

                    tvTitle.setText(titleText);
                }catch (Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
                return true;
            }else if (url.startsWith("taooweb://closeWebView")){
                try {
                    Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(url));
                    List<String> goBackList = params.get("goback");
                    boolean goBack = false;
                    if (goBackList != null && goBackList.isEmpty() == false) {
                        String goBackString = goBackList.get(0);
                        if (goBackString.equals("true")) {
                            goBack = true;
                        }
                    }
                    if (goBack && mWebView.canGoBack()) {
                        mWebView.goBack();
                    }else{
                        finish();
                    }
                }catch (Exception e){
                    LogUtil.e(TAG,e.getMessage());
                }
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Pushes the cookies stored for the new URL into the page before it loads, then records
         * the URL as mCurrentUrl for refresh and for onPageFinished.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            CookieManager cookieManager=CookieManager. getInstance();
            String cookieManagerString = cookieManager.getCookie(url);
            Init init = NTFBaseApplication.getInstance().getInitInfo();
            if(init != null && init.getResource() != null){
                String setCookiesJs = init.getResource().getJs_code().getSet_cookies_for_android();
                String setCookie = "javascript:" + setCookiesJs + ";setAndroidCookies('"+cookieManagerString+"');";
                mWebView.loadUrl(setCookie);
            }

            mCurrentUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        /**
         * After each page loads, it sets the status layout to type 4, stops any refresh spinner,
         * and pushes the cookies again so the loaded page's JavaScript sees them.
         */
        @Override
        public void onPageFinished(WebView web, String url) {

            mEmptyView.setErrorType(4);
            if(swipeLayout.isRefreshing()){
                swipeLayout.setRefreshing(false);
            }

            CookieManager cookieManager=CookieManager. getInstance();
            String cookieManagerString = cookieManager.getCookie(mCurrentUrl);
            Init init = NTFBaseApplication.getInstance().getInitInfo();
            if(init != null && init.getResource() != null){
                String setCookiesJs = init.getResource().getJs_code().getSet_cookies_for_android();
                String setCookie = "javascript:" + setCookiesJs + ";setAndroidCookies('"+cookieManagerString+"');";
                mWebView.loadUrl(setCookie);
            }

            super.onPageFinished(web, url);
        }
    }

    /**
     * Handles page file inputs. onShowFileChooser serves newer WebViews with a Uri-array callback,
     * and the openFileChooser overloads are the hidden callbacks older WebViews call with a
     * single-Uri callback. Each stores its callback for onActivityResult.
     */
    private class webChromeClient extends NTFWebChromeClient {

        /**
         * Creates an empty .jpg in a fixed folder on external storage, making the folder first if
         * needed. createTempFile adds a unique part after the timestamp prefix, and the path is
         * saved for when the camera returns.
         */
        private File createImageFile() throws IOException {
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir =new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/don_test/");
            if(!storageDir.exists()){
                storageDir.mkdirs();
            }
            File image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            mCurrentPhotoPath = image.getAbsolutePath();
            return image;
        }
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // The output file is prepared only if some app can handle image capture. If creating
            // it fails, imageUri stays null and the camera gets a null output extra.
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                Uri imageUri = null;
                try {
                    imageUri=Uri.fromFile(createImageFile());
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            // 第一步
            mFilePathCallback=filePathCallback;

            // 第二步
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }
            // 第三步
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            // 第四步
            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

            // Returning true tells the WebView that this app will answer through filePathCallback.
            return true;
        }

        /**
         * These overloads offer only the image picker, with no camera option, and they ignore
         * acceptType and capture.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i,"Image Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"),FILECHOOSER_RESULTCODE);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
        {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i,"Image Chooser"), FILECHOOSER_RESULTCODE);
        }
    }

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    private String mCameraPhotoPath;
    /**
     * Routes the picker result to the callback stored for its request code. Any other code goes to
     * the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == FILECHOOSER_RESULTCODE){
            if (null != this.mUploadMessage) {
                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                // Converts a content Uri to a file path when ImageFilePath can resolve one;
                // otherwise the original Uri is kept.
                if (result != null) {
                    String path = ImageFilePath.getPath(WebViewActivity.this, result);
                    if (!StringUtils.isEmpty(path)) {
                        result = Uri.parse("file:///" + path);
                    }
                }
                // The callback is answered even with null on cancel, then cleared so a later
                // chooser can store a new one.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage=null;
            }
        }
        else if (requestCode == INPUT_FILE_REQUEST_CODE && null != this.mFilePathCallback) {
            if (null != this.mUploadMessage || null != this.mFilePathCallback)
            {
                Uri result=null;
                if(data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }

                if (null != this.mFilePathCallback) {
                    // The array callback is answered by onActivityResultAboveL, which also handles
                    // camera results.
                    onActivityResultAboveL(requestCode, resultCode, data);
                }
                else if (null != this.mUploadMessage){
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage=null;
                }
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Turns a chooser result into a Uri array for mFilePathCallback. A camera capture has no
     * intent, so the prepared file is sent. A picked item comes as clip data or a data string. A
     * cancel sends null and deletes the unused temp file. The callback is cleared each time it is
     * answered.
     */
    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent intent)
    {
        if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null)
        {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK)
        {
            if (intent == null)
            {
                // the camera wrote the photo to the prepared file
                File file=new File(mCurrentPhotoPath);
                Uri localUri = Uri.fromFile(file);
                // The media-scan broadcast adds the new photo to the device's media index before
                // its Uri goes to the page.
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                sendBroadcast(localIntent);
                Uri result=Uri.fromFile(file);
                mFilePathCallback.onReceiveValue(new Uri[]{result});
                mFilePathCallback=null;
                return;
            }
            else
            {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null)
                {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++)
                    {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a data string exists, it replaces any array built from the clip data, so
                // the result holds just that one Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        else if (intent==null && mCurrentPhotoPath != null) {
            File file = new File(mCurrentPhotoPath);
            Log.v(TAG, TAG + " # file=" + file.exists());
            if(file.exists()){
                file.delete();
            }

        }

        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
    }

    /**
     * Removes session cookies, then has CookieUtils write the app's cookies for the given URL. On
     * Android 5.0 and above the removal reports through a callback that does nothing here.
     */
    public void sendCookie(String mCurrentUrl){
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
        }else {
            cookieManager.removeSessionCookie();
        }
        CookieUtils.setWebviewSendCookie(cookieManager, mCurrentUrl);
    }

    /**
     * MobclickAgent's onResume here is paired with its onPause below for session tracking.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // If the user logged in while away, cookies are pushed once; setting isLoginbg keeps later
        // resumes from repeating it.
        if(NTFBaseApplication.getInstance().mIsUserLogin && !isLoginbg){
            sendCookie(mCurrentUrl);
            isLoginbg = true;
        }

        // A callback saved by the login link runs only once the user is logged in, after cookies
        // are refreshed so the page sees the new session.
        if ( NTFBaseApplication.getInstance().mIsUserLogin && !StringUtils.isEmpty(jsCallBack)) {

            sendCookie(mCurrentUrl);
            mWebView.loadUrl(jsCallBack);
            jsCallBack = "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
