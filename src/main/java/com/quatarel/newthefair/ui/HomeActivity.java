/*
 * Shows a home page in a WebView whose scripts drive native UI by navigating to custom-scheme
 * URLs, which the inner webClient intercepts to toggle the title bar, set the title, build or
 * update a floating bottom toolbar, store share content, open comment, photo, video or browser
 * screens, or start login. The toolbar is built by initToolbar from the JSON held in
 * toolbarContent, keeping buttons by identifier in buttonHashMap and spacer cells by index in
 * viewHashMap; action later widens a button by taking width from spacers through getTotalWidth and
 * getView. Each reload of mCurrentUrl is preceded by sendCookie and carries the app's user-agent
 * token as an extra header. onResume reloads when the login state changed or a login callback is
 * pending. Logout runs from an action sheet, and two back presses within three seconds finish all
 * activities.
 */
package com.quatarel.newthefair.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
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
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.CookieUtils;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.LogOutBean;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.NTFWebChromeClient;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.WebViewPhotosContentModel;
import com.quatarel.newthefair.bean.WebViewToolBarButtonModel;
import com.quatarel.newthefair.bean.WebViewToolBarModel;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.LoadingAnimator;
import com.quatarel.newthefair.view.ToolBarButtonView;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the ActionSheet listener so the logout sheet opened from the left title-bar icon
 * reports its choice back to onOtherButtonClick.
 */
public class HomeActivity extends NTFBaseActivity implements ActionSheet.ActionSheetListener{
    private static final String TAG = WebViewActivity.class
            .getSimpleName();


    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;

    /**
     * Set once from the launching intent's browser_url extra; every reload, refresh and cookie
     * sync targets it, and navigation inside the WebView never changes it.
     */
    private String mCurrentUrl;
    /**
     * Static and public; onClick rewrites it from the application's isApiOffline flag each time
     * the right icon is tapped, and the initial value matches the offline choice.
     */
    public static String H5_GUIDE = "http://h5.rd.newsapp.example/collection/redm/reading_guide";


    /*错误显示*/
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.webView)
    WebView mWebView;

    @Bind(R.id.rlLayout)
    RelativeLayout rlLayout;

    @Bind(R.id.rlLeftIcon)
    RelativeLayout rlLeftIcon;

    @Bind(R.id.rlRightIcon)
    RelativeLayout rlRightIcon;

    private String title;
    /**
     * Raw toolbar JSON received from a setToolBarContent message; initToolbar does nothing while
     * StringUtils.isEmpty reports it empty.
     */
    private  String toolbarContent;

    /**
     * Set by either toolbar message and cleared when the toolbar is hidden. The toolbar is only
     * rebuilt when a setToolBarStatus show or setToolBarContent message arrives while this is
     * already true, so the first message of a pair only sets the flag and the second one builds.
     */
    private  boolean isShowToolBar = false;

    /**
     * One fixed view id per toolbar position, read as ids[i] for every button or space item; a
     * button or space at index eight or later has no id to take, and the resulting exception ends
     * the build inside the caller's catch.
     */
    private  int[] ids = {R.id.toolBar1, R.id.toolBar2, R.id.toolBar3, R.id.toolBar4, R.id.toolBar5, R.id.toolBar6, R.id.toolBar7, R.id.toolBar8};

    /**
     * Buttons from the latest initToolbar, keyed by their JSON identifier; action looks buttons up
     * here and getTotalWidth sums their widths. A duplicate identifier keeps only the later
     * button.
     */
    private HashMap<String, ToolBarButtonView> buttonHashMap = new HashMap<>();
    /**
     * Keyed by toolbar item index: a space item maps to its spacer view and every other item maps
     * to null, so size() equals the number of items and getView can walk the indices from both
     * ends.
     */
    private HashMap<Integer, View> viewHashMap = new HashMap<>();

    // 差值
    private int diffWidth = 0;

    private String jsCallBack = "";

    /**
     * Login state captured at creation; onResume compares it with the application flag to reload
     * once after a login that completed while this screen was away, then sets it true.
     */
    private boolean isLoginbg = false;

    /**
     * Filled by a setShareContent message and passed to the share dialog; it stays null if the
     * panel is requested before any content arrives.
     */
    private HomeCardMaterialShare shareInfo;

    private GradientDrawable gradientDrawable;

    /**
     * Runs while the logout request is in flight and is stopped in both the success and failure
     * callbacks.
     */
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;


    /**
     * True during the three seconds after the first back press. Being static, it is shared by
     * every instance of this activity.
     */
    private static Boolean isQuit = false;
    /**
     * Any message resets isQuit; onKeyDown posts an empty message with a 3000 ms delay to end the
     * exit window.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isQuit = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent must carry extras, since getExtras() is read without a null check before
        // browser_url and title are taken.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        ButterKnife.bind(this);
        //更改状态栏颜色
        StatusBarUtil.setColor(HomeActivity.this, ContextCompat.getColor(HomeActivity.this, R.color.black));

        // Recorded before any load so that onResume can detect a login that completes after this
        // point.
        isLoginbg = NTFBaseApplication.getInstance().mIsUserLogin;

        // Sets the error layout to its initial state before the first load; onPageFinished changes
        // it again once the page has loaded.
        initLoad();
        Bundle pBundle = getIntent().getExtras();
        mCurrentUrl = pBundle.getString("browser_url");
        title = pBundle.getString("title", "");

        tvTitle.setText(title);
        // JavaScript must stay on, because the page drives native UI through taooweb navigations
        // and the cookie setup script is injected with javascript: URLs. LOAD_NO_CACHE makes every
        // reload fetch fresh content after a cookie change.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        String ua = mWebView.getSettings().getUserAgentString();
        // The same token from CookieUtils.setUserAgent is also sent as the X_QUATAREL_UA header on
        // each load of mCurrentUrl.
        mWebView.getSettings().setUserAgentString(ua + "; " + CookieUtils.setUserAgent());
        // The custom client routes taooweb and newthefair scheme URLs to native handlers and
        // reinjects cookies whenever a page starts or finishes loading.
        mWebView.setWebViewClient(new webClient());
        mWebView.setWebChromeClient(new NTFWebChromeClient());


        // Reads the cookie string the CookieManager holds for the start URL, so it can be handed
        // to the page's setAndroidCookies function in single quotes.
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieManagerString = cookieManager.getCookie(mCurrentUrl);

        Init init = NTFBaseApplication.getInstance().getInitInfo();
        // The injection needs the init info downloaded by the application; if that info or its
        // resource is missing, the step is skipped and only sendCookie and the header reach the
        // page.
        if(init != null && init.getResource() != null){
            String setCookiesJs = init.getResource().getJs_code().getSet_cookies_for_android();

            mWebView.loadUrl("javascript:" + setCookiesJs + ";setAndroidCookies('"+  cookieManagerString + "');");
        }

        // 同步cookies
        sendCookie(mCurrentUrl);

        //给webview加上UserAgent标识
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("X_QUATAREL_UA", CookieUtils.setUserAgent());
        // This loadUrl call does not pass through shouldOverrideUrlLoading, so the home page loads
        // in place rather than being diverted to WebViewActivity.
        mWebView.loadUrl(mCurrentUrl, extraHeaders);

        // Pull-to-refresh repeats the same cookie sync and header load; onPageFinished turns the
        // spinner off.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // 同步cookies
                sendCookie(mCurrentUrl);

                //给webview加上UserAgent标识
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("X_QUATAREL_UA", CookieUtils.setUserAgent());
                mWebView.loadUrl(mCurrentUrl, extraHeaders);
            }
        });


    }


    /**
     * 初始化加载
     */
    public void initLoad(){
        // Picks error type 1 when NetworkUtil reports no network and type 2 otherwise. Tapping the
        // layout only switches it to type 2 and starts no reload.
        if(!NetworkUtil.isNetWorkAvailable(this)){
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setErrorType(2);
            }
        });
    }

    /**
     * Bound by ButterKnife to both title-bar icons: the left opens the logout action sheet, and
     * the right opens the reading guide in a separate WebViewActivity.
     */
    @Override
    @OnClick({R.id.rlLeftIcon,R.id.rlRightIcon})
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.rlLeftIcon:
            {

                // The sheet has a single other button, so onOtherButtonClick starts the logout
                // whatever index it receives.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("登出")
                        .setCancelableOnTouchOutside(true)
                        .setListener(this).show();

            }
            break;

            case R.id.rlRightIcon:
            {

                // Chooses the guide host from the application's isApiOffline flag and writes it
                // into the static H5_GUIDE before building the bundle.
                if(NTFApplication.getInstance().isApiOffline){
                    H5_GUIDE = "http://h5.rd.newsapp.example/collection/redm/reading_guide";
                }else{
                    H5_GUIDE = "http://h5.newsapp.example/collection/redm/reading_guide";
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("browser_url", H5_GUIDE);
                mBundle.putString("title", "");
                UIHelper.showActivity(this, WebViewActivity.class, mBundle);
            }
            break;



            default:
                break;

        }
    }

    /**
     * 初始化工具条
     */
    public void  initToolbar(){

        // Empty content leaves the current toolbar in place, because the clearing step below runs
        // only when there is content to build from.
        if(!StringUtils.isEmpty(toolbarContent)){

            // Removes the old toolbar and empties both maps, so action, getTotalWidth and getView
            // only see items from this build. A parse or number error later in the method leaves
            // the toolbar empty.
            rlLayout.removeAllViews();
            buttonHashMap.clear();
            viewHashMap.clear();

            // The build runs only from the try blocks in shouldOverrideUrlLoading, so exceptions
            // from parsing JSON, numbers or colors here are logged there.
            WebViewToolBarModel toolBarModel = JsonUtils.parseJson(toolbarContent, WebViewToolBarModel.class);

            // 可以用来获取差值
            diffWidth  = 0;

            final RelativeLayout rLayout = new RelativeLayout(this);

            // The JSON height is a decimal string that is rounded up and then tripled. For
            // example, "15.2" gives 16, and 16 × 3 gives 48 pixels.
            int height = (int) Math.ceil(Float.parseFloat(toolBarModel.getHeight()));

            // 增大三倍
            height = height * 3;

            // The container fills the width, is pinned to the bottom of rlLayout and takes the
            // tripled height.
            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            if("left".equals(toolBarModel.getAlignment())){
                rlLayoutParams.addRule(RelativeLayout.LEFT_OF);
            }else{
                rlLayoutParams.addRule(RelativeLayout.RIGHT_OF);
            }

            // 背景图片
            if(!StringUtils.isEmpty(toolBarModel.getBg_image())){
                // A background image takes precedence over a color. loadingBg paints the container
                // asynchronously, after the container has been attached.
                loadingBg(rLayout, null, toolBarModel.getBg_image());
            }else if(!StringUtils.isEmpty(toolBarModel.getBg_color())){
                // 背景颜色
                rLayout.setBackgroundColor(Color.parseColor(toolBarModel.getBg_color()));
            }

            // 上次的id
            int lastId = 0;

            // Items are placed in list order, each chained to the last placed item through lastId.
            // The first item sits against the parent edge named by alignment; each later item goes
            // to its right for left alignment and to its left otherwise.
            for(int i = 0; i < toolBarModel.getButtons().size(); i++){

                final WebViewToolBarButtonModel style = toolBarModel.getButtons().get(i);


                if("button".equals(style.getType())){

                    // Text size 14 here is in scaled pixels, unlike the raw-pixel Paint that
                    // action uses to measure titles.
                    final ToolBarButtonView button = new ToolBarButtonView(this);
                    button.setTextSize(14);
                    button.setFillet(true);

                    // 圆角半径
                    int radius = (int) Math.ceil(Float.parseFloat(style.getCorner_radius()));
                    // The JSON corner radius is rounded up before use, so "4.1" becomes 5.
                    button.setRadius(radius);

                    // 背景图片
                    if(!StringUtils.isEmpty(style.getBg_image())){
                        // Passing null for the layout makes loadingBg apply the image to this
                        // button instead.
                        loadingBg(null, button, style.getBg_image());
                    }else if(!StringUtils.isEmpty(style.getBg_color())){
                        button.setBackgroundColor(Color.parseColor(style.getBg_color()));
                    }

                    // 字体颜色
                    if(!StringUtils.isEmpty(style.getTitle_color())){
                        button.setTextColor(Color.parseColor(style.getTitle_color()));
                    }

                    // 高亮颜色
                    if(!StringUtils.isEmpty(style.getHighlight_title_color())){
                        // The highlight color is passed as the raw string, unlike the title color,
                        // which is parsed here first.
                        button.setTextColorSelected(style.getHighlight_title_color());
                    }

                    // 内容
                    button.setText(style.getTitle());

                    // 获取图片
                    if(!StringUtils.isEmpty(style.getImage())){
                        // 获取图标
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // The icon is fetched on a plain thread because Android forbids
                                // network I/O on the main thread. The try-with-resources block
                                // closes the stream, and any failure is only logged.
                                try (InputStream in = new URL(style.getImage()).openStream()) {
                                    final Drawable drawable = Drawable.createFromStream(in, "src");
                                    // Views may only be touched on the UI thread, so the decoded
                                    // drawable is applied there.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            // 图片大小增大两倍展示
                                            if(drawable != null && !StringUtils.isEmpty(style.getMax_image_height())){
                                                // The bounds must be set before
                                                // setCompoundDrawables, which uses them as they
                                                // stand. For example, max_image_height "12.5" rounds
                                                // up to 13 and displays a 26-pixel square. Without
                                                // max_image_height the icon is never attached.
                                                int drawableHeight = (int) Math.ceil(Float.parseFloat(style.getMax_image_height()));
                                                // 增大两倍
                                                drawableHeight = drawableHeight * 2;
                                                drawable.setBounds(0, 0, drawableHeight, drawableHeight);
                                                button.setCompoundDrawables(drawable,null,null,null); //设置左图标
                                                button.setCompoundDrawablePadding(10);
                                            }


                                        }
                                    });
                                } catch (Exception e) {
                                    LogUtil.e(TAG, e.getMessage());

                                }
                            }
                        }).start();
                    }

                    // The id goes on the wrapper, not the button, because the next item anchors to
                    // lastId through the wrapper.
                    final RelativeLayout rLayoutButton = new RelativeLayout(this);
                    rLayoutButton.setId(ids[i]);

                    // The cell width is the screen width times min_width_percentage, and its
                    // height is the toolbar height times height_percentage, both rounded up. On a
                    // 1080-pixel screen with 0.25, and with height 48 and 0.5, the cell is 270 by
                    // 24.
                    RelativeLayout.LayoutParams buttonBase = new RelativeLayout.LayoutParams((int)Math.ceil(NTFApplication.getInstance().getScreenWidth() * Float.parseFloat(style.getMin_width_percentage())), (int) Math.ceil(height * Float.parseFloat(style.getHeight_percentage())));
                    if(lastId==0){
                        if("left".equals(toolBarModel.getAlignment())){
                            buttonBase.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        }else{
                            buttonBase.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        }
                    }

                    if(lastId != 0){
                        if("left".equals(toolBarModel.getAlignment())){
                            buttonBase.addRule(RelativeLayout.RIGHT_OF,lastId);
                        }else{
                            buttonBase.addRule(RelativeLayout.LEFT_OF,lastId);
                        }

                    }
                    // Every cell is centred vertically in the toolbar, and the button is centred
                    // inside its cell.
                    buttonBase.addRule(RelativeLayout.CENTER_VERTICAL);
                    rLayout.addView(rLayoutButton ,buttonBase);
                    rLayoutButton.setGravity(Gravity.CENTER);
                    rLayoutButton.addView(button);

                    // A tap evaluates the item's call_back as a JavaScript function called with
                    // 'success', and assigns its return value to a page global named callback.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String jsCallBack = "javascript:callback=" + style.getCall_back() + "('success')";

                            mWebView.loadUrl(jsCallBack);
                        }
                    });

                    // Only button and space items advance lastId, so an item of any other type
                    // takes no space and does not break the chain.
                    lastId = ids[i];

                    // The identifier lets a later updateToolBarButton message find this button.
                    buttonHashMap.put(style.getIdentifier(), button);

                }

                if("space".equals(style.getType())){

                    //空View
                    View view = new View(this);
                    view.setId(ids[i]);
                    // The spacer width is the screen width times width_percentage, rounded up.
                    // getView may shrink it later, when action widens a button.
                    RelativeLayout.LayoutParams spaceParams = new RelativeLayout.LayoutParams((int) Math.ceil(NTFApplication.getInstance().getScreenWidth() * Float.parseFloat(style.getWidth_percentage())), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if(lastId==0){
                        if("left".equals(toolBarModel.getAlignment())){
                            spaceParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        }else{
                            spaceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        }
                    }
                    if(lastId!=0){
                        if("left".equals(toolBarModel.getAlignment())){
                            spaceParams.addRule(RelativeLayout.RIGHT_OF,lastId);
                        }else{
                            spaceParams.addRule(RelativeLayout.LEFT_OF,lastId);
                        }

                    }
                    spaceParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    rLayout.addView(view ,spaceParams);

                    // The spacer stores its id in lastId so the next item anchors to it.
                    lastId = ids[i];

                    viewHashMap.put(i, view);

                } else {
                    viewHashMap.put(i, null);
                }


            }


            // The container is attached only after all items are added. Whether it shows depends
            // on rlLayout's visibility, which setToolBarStatus controls.
            rlLayout.addView(rLayout, rlLayoutParams);


        }


    }

    /**
     * 修改界面-更新界面元素
     * @param id
     * @param info
     */
    public void action(String id, String info){

        // Handles an updateToolBarButton message. It parses the replacement item, finds the button
        // whose identifier equals id, restyles it and then adjusts its width. An unknown id
        // changes nothing.
        final WebViewToolBarButtonModel buttonModel = JsonUtils.parseJson(info, WebViewToolBarButtonModel.class);


        Collection keys = buttonHashMap.keySet();
        for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
            Object key = iterator.next();
            if (key.equals(id)) {
                final ToolBarButtonView button = buttonHashMap.get(key);
                // Forcing a single line with 20-pixel side padding keeps a longer title from
                // wrapping, so the title can only grow the button sideways.
                button.setSingleLine(true);
                button.setPadding(20,0,20,0);
                button.setText(buttonModel.getTitle());

                // The button's layout params belong to its RelativeLayout wrapper. They are edited
                // in place and set back further down.
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) button.getLayoutParams(); //取控件当前的布局参数
                // 字体颜色
                if(!StringUtils.isEmpty(buttonModel.getTitle_color())){
                    button.setTextColor(Color.parseColor(buttonModel.getTitle_color()));
                }

                // 高亮颜色
                if(!StringUtils.isEmpty(buttonModel.getHighlight_title_color())){
                    button.setTextColorSelected(buttonModel.getHighlight_title_color());
                }


                // 获取图标
                if(!StringUtils.isEmpty(buttonModel.getImage())){
                    // 获取图标
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try (InputStream in = new URL(buttonModel.getImage()).openStream()) {
                                final Drawable drawable = Drawable.createFromStream(in, "src");
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // 图片大小增大两倍展示
                                        if(drawable != null && !StringUtils.isEmpty(buttonModel.getMax_image_height())){
                                            int drawableHeight = (int) Math.ceil(Float.parseFloat(buttonModel.getMax_image_height()));
                                            // 增大两倍
                                            drawableHeight = drawableHeight * 2;
                                            drawable.setBounds(0, 0, drawableHeight, drawableHeight);
                                            button.setCompoundDrawables(drawable,null,null,null); //设置左图标
                                            button.setCompoundDrawablePadding(10);
                                        }


                                    }
                                });
                            } catch (Exception e) {
                                LogUtil.e(TAG, e.getMessage());

                            }
                        }
                    }).start();
                }


                // A bare Paint at size 14 measures in raw pixels, so textWidth estimates the new
                // title width on its own terms, not in the button's scaled text size.
                Paint paint = new Paint();
                paint.setTextSize(14);
                int textWidth = (int) paint.measureText(buttonModel.getTitle(), 0, buttonModel.getTitle().length());

                // The room left for this button is the screen width minus the summed layout widths
                // of every other stored button.
                int surplusInt = NTFApplication.getInstance().getScreenWidth() - getTotalWidth(button);

                // A button that already fills the remaining room is clamped to it and ellipsized
                // at the end. For example, with a screen of 1080 and others totalling 700, a
                // 400-pixel button is cut to 380.
                if(button.getWidth() >= surplusInt){

                    linearParams.width = surplusInt;
                    button.setLayoutParams(linearParams);
                    button.setEllipsize(TextUtils.TruncateAt.END);

                } else {

                    // The button grows only when the measured title exceeds a third of its current
                    // width, and it grows by |textWidth − diffWidth|. For example, a 300-pixel
                    // button with a 150-pixel title grows by 150; a later 180-pixel title grows it
                    // by only 30. diffWidth is shared by all buttons, reset to 0 on each rebuild,
                    // and updated even when no spacer is found.
                    if (textWidth > button.getWidth() / 3 ){

                        // 获取相邻的view
                        View view = getView(Math.abs(textWidth - diffWidth));

                        if(view != null){
                            // 该view的大小减去button增加的值
                            RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                            // The spacer gives up exactly the width the button gains, so the row's
                            // total width stays the same.
                            viewParams.width = viewParams.width - Math.abs(textWidth - diffWidth);

                            view.setLayoutParams(viewParams);

                            // The new width is the current width plus the growth, capped at the
                            // remaining room surplusInt.
                            if(surplusInt > button.getWidth() + Math.abs(textWidth - diffWidth)){
                                linearParams.width = button.getWidth() + Math.abs(textWidth - diffWidth);
                            }else{
                                linearParams.width = surplusInt;
                            }

                            button.setLayoutParams(linearParams);
                        }

                        // 更新差值
                        diffWidth = textWidth;

                    }
                }
            }
        }

    }

    /**
     * 获取附近可以让出宽度的view
     * @param width
     * @return
     */
    public View getView(int width){
        // Looks for a spacer wide enough, alternating between indices from the front and count − i
        // from the back. Each spacer that is checked and found too narrow has its width set to 0.
        // The front check accepts an equal width; the back check needs strictly more. If nothing
        // fits, the last non-null spacer seen (already zeroed) is returned, or null if there was
        // none.
        View view = null;
        // 从头部开始递增
        boolean isHead = true;
        int i = 0;
        int count = viewHashMap.size();
        // With four entries, the indices are checked in the order 0, 3, 1, 2, 2 before i reaches 3
        // and the loop ends. With no entries, get(0) is null and null is returned.
        do {
            if(isHead){
                if(viewHashMap.get(i) != null){
                    view = viewHashMap.get(i);

                    if(view.getWidth() >= width){
                        return view;
                    }else{

                        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                        viewParams.width = 0;

                        view.setLayoutParams(viewParams);

                    }
                }
                i++;
                isHead = false;

            }else{

                // i was already incremented by the previous front step, so the first back check
                // reads index count − 1.
                if(viewHashMap.get(count - i) != null){

                    view = viewHashMap.get(count - i);
                    if(view.getWidth() > width){
                        return view;
                    }else{

                        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                        viewParams.width = 0;

                        view.setLayoutParams(viewParams);

                    }

                }
                // 从头部开始
                isHead = true;

            }

        } while (i<=count / 2);

        return view;
    }

    // 其余button的宽度之和
    public int getTotalWidth(Button button){
        // Buttons are excluded by comparing view ids rather than object identity, so every stored
        // button whose id equals the given button's id is left out of the sum.
        int totalWidth = 0;

        Collection keys = buttonHashMap.keySet();
        for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
            Object key = iterator.next();
            if (button.getId() != buttonHashMap.get(key).getId()) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) buttonHashMap.get(key).getLayoutParams(); //取控件当前的布局参数
                totalWidth += linearParams.width;
            }
        }

        return totalWidth;
    }

    /**
     * layout item button背景
     * @param rLayout
     * @param buttonView
     * @param urlStr
     */
    public void loadingBg(final RelativeLayout rLayout, final ToolBarButtonView buttonView, String urlStr){


        // Fresco fetches and decodes the URL. The result goes to rLayout when it is non-null,
        // otherwise to buttonView.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(urlStr))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // CallerThreadExecutor delivers the result on whichever thread the pipeline finishes on,
        // so the background change is posted to the UI thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap result) {
                // 回调返回后图片管线会回收 result，界面线程里用它的副本
                final Bitmap bitmap = result == null ? null : result.copy(result.getConfig(), false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(rLayout != null){
                            rLayout.setBackground(new BitmapDrawable( bitmap));
                        }else if(buttonView != null){
                            buttonView.setBackground(new BitmapDrawable( bitmap));
                        }
                    }
                });

            }


            // On failure nothing happens, and the element keeps any background it already had.
            @Override
            public void onFailureImpl(DataSource dataSource) {
            }



        }, CallerThreadExecutor.getInstance());

    }


    // cookies 同步
    public void sendCookie(String mCurrentUrl){
        // Enables cookies and removes session cookies, then lets CookieUtils write the app's
        // cookies for the given URL. The callback form of removal exists from API 21; older
        // versions use the synchronous call.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if(Build.VERSION.SDK_INT >= 21){
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
        }else{
            cookieManager.removeSessionCookie();
        }

        CookieUtils.setWebviewSendCookie(cookieManager, mCurrentUrl);
    }

    /**
     * Reloads in two cases: once after a login that happened since creation, and again whenever a
     * login callback is pending. Analytics resume is paired with onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //刷新数据
        /**
         * 第一次
         */
        // 当前已经登录 否则
        if(NTFBaseApplication.getInstance().mIsUserLogin && !isLoginbg){

            // The cookies are refreshed first, so the reloaded page sees the new session.
            sendCookie(mCurrentUrl);

            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("X_QUATAREL_UA", CookieUtils.setUserAgent());
            mWebView.loadUrl(mCurrentUrl, extraHeaders);

            isLoginbg = true;
        }


        //调整cookie
        if(NTFBaseApplication.getInstance().mIsUserLogin && !StringUtils.isEmpty(jsCallBack)){

            sendCookie(mCurrentUrl);
            // The callback URL runs in the current page before the reload of mCurrentUrl replaces
            // that page.
            mWebView.loadUrl(jsCallBack);

            //给webview加上UserAgent标识
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("X_QUATAREL_UA", CookieUtils.setUserAgent());
            mWebView.loadUrl(mCurrentUrl, extraHeaders);

            jsCallBack = "";


        }


        //调整cookie
        if(!NTFBaseApplication.getInstance().mIsUserLogin && !StringUtils.isEmpty(jsCallBack)){

            // When the user is not logged in, the pending callback is dropped without running, but
            // the page is still reloaded with synced cookies.
            sendCookie(mCurrentUrl);

            //给webview加上UserAgent标识
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("X_QUATAREL_UA", CookieUtils.setUserAgent());
            mWebView.loadUrl(mCurrentUrl, extraHeaders);

            jsCallBack = "";


        }

    }

    /**
     * Pairs with MobclickAgent.onResume so that analytics records the session length of this
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }





    /**
     * Intercepts the page's navigations and refreshes the page's cookie copy whenever a page
     * starts or finishes loading.
     */
    private class webClient extends NTFWebClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.startsWith("taooweb://setSpinnerStatus")) {

                try {
                    // Map.get returns null for a missing key. The exception that follows is caught
                    // below and only logged.
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> urlList = params.get("spinnerstatus");
                    String spinnerstatus = urlList.get(0);

                    if("show".equals(spinnerstatus)){
                        // 开启中间进度条

                    }else{
                        // 关闭中间进度条

                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());

                }

            } else if (url.startsWith("taooweb://setTitlebarStatus")) {

                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> titlebarStatusList = params.get("titlebarstatus");
                    String titlebarStatus = titlebarStatusList.get(0);

                    // Only the exact values show and hidden change the title bar; any other value
                    // leaves it unchanged.
                    if("show".equals(titlebarStatus)){
                        // 开启导航条

                        appBarLayout.setVisibility(View.VISIBLE);
                    }else if("hidden".equals(titlebarStatus)){
                        // 关闭导航条

                        appBarLayout.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());

                }

            } else if (url.startsWith("taooweb://setShareContent")) {


                // The content is read by position: everything after the prefix plus "?content=" is
                // decoded with the platform default charset and then parsed as share JSON.
                String  shareContent = URLDecoder.decode(url.substring("taooweb://setShareContent".length() + "?content=".length()));

                shareInfo = JsonUtils.parseJson(shareContent, HomeCardMaterialShare.class);


            } else if (url.startsWith("taooweb://setToolBarStatus")) {

                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> showList = params.get("show");
                    String showStatus = showList.get(0);

                    // Only the exact value show opens the toolbar; any other value hides it and
                    // clears isShowToolBar.
                    if("show".equals(showStatus)){
                        // 开启浮动工具条
                        rlLayout.setVisibility(View.VISIBLE);
                        if(isShowToolBar){   // 已经显示
                            // 已经显示的话 更新界面元素
                            initToolbar();
                        }

                        isShowToolBar = true;

                    }else{
                        // 关闭浮动工具条
                        rlLayout.setVisibility(View.GONE);
                        isShowToolBar = false;

                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());

                }

            } else if (url.startsWith("taooweb://setToolBarContent")) {
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> contentList = params.get("content");
                    // 获取toolbar内容
                    toolbarContent  = contentList.get(0);

                    // A rebuild happens only if a toolbar message was already received; otherwise
                    // this message just stores the content and sets the flag.
                    if(isShowToolBar){ // 如果已经显示出来 则初始化
                        initToolbar();
                    }


                    isShowToolBar = true;

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());

                }


            } else if (url.startsWith("taooweb://updateToolBarButton")) {

                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> identifierList = params.get("identifier");
                    // Both identifier and item are required. If either is missing, the update is
                    // logged and skipped.
                    String identifier = identifierList.get(0);
                    List<String> itemList = params.get("item");
                    String itemContent = itemList.get(0);

                    //修改界面元素
                    action(identifier, itemContent);

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());

                }

            } else if (url.startsWith("taooweb://showSharePanel")) {

                // 弹出分享面板
                DialogHelper.showShareDialog(HomeActivity.this, shareInfo, "", "");

            } else if (url.startsWith("taooweb://closeWebView")) {

                defaultRightFinish();

            } else if (url.startsWith("newthefair://page/comment_list")) {

                try {

                    // The comment screen receives note_id as noteId. true is returned even when
                    // parsing fails, so the WebView never loads this URL.
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> NoteList = params.get("note_id");
                    String note_id = NoteList.get(0);

                    Bundle mBundle = new Bundle();
                    mBundle.putString("noteId", note_id);

                    UIHelper.showActivity(HomeActivity.this, CommentActivity.class, mBundle);

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());

                }
                return true;

            } else if (url.startsWith("taooweb://presentImages")) {

                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> urlsList = params.get("urls");
                    // The decoded urls value is JSON whose content array lists the image URLs.
                    // startindex must parse as an int, otherwise nothing opens.
                    String urls = URLDecoder.decode(urlsList.get(0), "UTF-8");
                    List<String> startindexList = params.get("startindex");
                    String startindex = startindexList.get(0);


                    ArrayList<String> content = JsonUtils.parseJson(urls, WebViewPhotosContentModel.class).getContent();

                    Bundle pBundle = new Bundle();
                    pBundle.putInt("position", Integer.parseInt(startindex));
                    pBundle.putStringArrayList("urls", content);
                    UIHelper.showActivity(HomeActivity.this, ViewPhotosActivity.class, pBundle);

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());

                }

            } else if (url.startsWith("taooweb://presentVideo")) {
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> urlList = params.get("url");
                    // The video URL is decoded as UTF-8 and handed to VideoPlayActivity as
                    // videoUrl.
                    String videoUrl = URLDecoder.decode(urlList.get(0), "UTF-8");

                    Bundle mBundle = new Bundle();
                    mBundle.putString("videoUrl", videoUrl);

                    UIHelper.showActivity(HomeActivity.this, VideoPlayActivity.class, mBundle);

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());

                }

            } else if (url.startsWith("taooweb://setTitleText")) {
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> titleTextList = params.get("titletext");
                    String titleText = titleTextList.get(0);

                    // The text replaces the title that came from the intent.
                    tvTitle.setText(titleText);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://login")) {
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> callbackList = params.get("callback");
                    if(callbackList != null && !callbackList.isEmpty()){
                        // The decoded callback is stored for onResume, which runs it after the
                        // login screen returns, if the user is then logged in.
                        jsCallBack = URLDecoder.decode(callbackList.get(0), "UTF-8");
                    }
                    List<String> cancelList = params.get("cancel");
                    String isCancelString = "false";
                    if(cancelList != null && !cancelList.isEmpty()){
                        isCancelString = cancelList.get(0);
                    }
                    // Boolean.valueOf gives true only for "true", ignoring case. A missing or
                    // other value means false.
                    Boolean isCancel = Boolean.valueOf(isCancelString);

                    List<String> list = params.get("login_mode");
                    String loginMode = "weixin";
                    UIHelper.loginMode(isCancel, loginMode);


                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }

            }else if (url.startsWith("http://") || url.startsWith("https://")) {

                // Links the page opens are not followed in place; each opens in a new
                // WebViewActivity with an empty title, and the home page stays as it is.
                Bundle mBundle = new Bundle();
                mBundle.putString("browser_url", url);
                mBundle.putString("title", "");
                UIHelper.showActivity(HomeActivity.this, WebViewActivity.class, mBundle);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // The cookies are read for mCurrentUrl, not for the URL being loaded, and are pushed
            // into the page through the setup script, just as in onCreate.
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieManagerString = cookieManager.getCookie(mCurrentUrl);

            Init init = NTFBaseApplication.getInstance().getInitInfo();
            if(init != null && init.getResource() != null){

                String setCookiesJs = init.getResource().getJs_code().getSet_cookies_for_android();

                mWebView.loadUrl("javascript:" + setCookiesJs + ";setAndroidCookies('"+  cookieManagerString + "');");
            }


            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView web, String url) {

            // 设置进度条消失
            mEmptyView.setErrorType(4);
            // Stops the pull-to-refresh spinner once the page has loaded.
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }


            // The cookies are pushed again after load, in case the page's scripts have reset the
            // values injected while it was starting.
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieManagerString = cookieManager.getCookie(mCurrentUrl);

            Init init = NTFBaseApplication.getInstance().getInitInfo();
            if(init != null && init.getResource() != null){
                String setCookiesJs = init.getResource().getJs_code().getSet_cookies_for_android();

                mWebView.loadUrl("javascript:" + setCookiesJs + ";setAndroidCookies('"+  cookieManagerString + "');");
            }


            super.onPageFinished(web, url);
        }


    }

    /**
     * The first back press sets isQuit, shows a toast and schedules its reset after 3000 ms. A
     * second press within that window finishes every activity through AppManager. false is
     * returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true;
                ToastUtils.showShort(ResUtil.getString(R.string.then_click_one_exit_procedure));
                mHandler.sendEmptyMessageDelayed(0, 3000); // 设置3秒以后发送msg
            } else {

                AppManager.getAppManager().finishAllActivity();
            }
        }
        return false;
    }

    /**
     * Logs out with the server while the loading animator runs. Only a successful response clears
     * the local login state.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

        loadingAnimator.start();

        RequestApi.getLogout(new JsonResponseHandler<LogOutBean>() {

            @Override
            public void onSuccess(LogOutBean responseEntity) {
                loadingAnimator.stop();
                // The server's text is shown as a toast only when its action is toast and the text
                // is non-empty.
                if(responseEntity.OK()){
                    if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())){
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                    }
                    // Clears the login flag, the user info and the stored cookie string before
                    // notifying through RequestOnlyUpdate. The page is then reloaded with the
                    // logged-out cookies.
                    NTFBaseApplication.getInstance().mIsUserLogin = false;
                    NTFBaseApplication.getInstance().saveUserInfo(null);
                    NTFBaseApplication.getInstance().setCookiesInfo("");
                    RequestOnlyUpdate.sendCommonDynamicRequest();
                    // 同步cookies
                    sendCookie(mCurrentUrl);
                    //给webview加上UserAgent标识
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("X_QUATAREL_UA", CookieUtils.setUserAgent());
                    mWebView.loadUrl(mCurrentUrl, extraHeaders);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // Shows the server's toast text when a response body is present; otherwise it
                // shows the error name.
                loadingAnimator.stop();
                if (!StringUtils.isEmpty(response)){
                    BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                    if ("toast".equals(baseData.getMessage().getAction()) && !StringUtils.isEmpty(baseData.getMessage().getText())){
                        ToastUtils.showShort(baseData.getMessage().getText());
                    }
                }else{
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    /**
     * Dismissing the sheet needs no action, since logout starts only from onOtherButtonClick.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }


}
