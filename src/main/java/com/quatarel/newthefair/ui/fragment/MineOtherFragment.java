/*
 * Shows a web page in a WebView and catches custom taooweb links. Links for images and video open
 * native photo or video screens with values parsed from the link, and spinner links are parsed
 * only. A URL can be given through setUrl before or after the view exists: initView loads the
 * stored value when the view is created, and setUrl loads it directly once the WebView is there.
 * Each link, handled or not, is finally passed to the base web client.
 */
package com.quatarel.newthefair.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.NTFWebChromeClient;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.bean.WebViewPhotosContentModel;
import com.quatarel.newthefair.ui.VideoPlayActivity;
import com.quatarel.newthefair.ui.ViewPhotosActivity;
import com.quatarel.newthefair.utils.UIHelper;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineOtherFragment extends BaseFragment {
    private static final String TAG = MineOtherFragment.class.getSimpleName();

    //h5 网址
    private String currentUrl;

    /**
     * Null until onCreateView runs. setUrl checks for this before loading.
     */
    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_other, container, false);
        mWebView = (WebView) view.findViewById(R.id.webView);

        initView();

        return view;
    }

    /**
     * 设置url
     */
    public void setUrl(String URL){
        currentUrl = URL;
        // Before onCreateView the URL is only stored; initView loads it later, once the WebView is
        // created.
        if (null != mWebView) {
            mWebView.loadUrl(currentUrl);
        }
    }

    public void initView() {

        // JavaScript is enabled so the page can run script, including navigations to the taooweb
        // links handled below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes each load come from the network rather than from the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDatabaseEnabled(true);


        mWebView.setWebViewClient(new webClient());
        mWebView.setWebChromeClient(new NTFWebChromeClient());

        mWebView.loadUrl(currentUrl);
    }

    /**
     * Every taooweb branch catches its own exceptions and logs them, so bad parameters never
     * escape the callback. In that case no screen is opened.
     */
    private class webClient extends NTFWebClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.startsWith("taooweb://setSpinnerStatus")){
                try {
                    URI taooUrl = new URI(url);

                    /**
                     * 显示转菊花
                     */
                    Map<String, List<String>> params = splitQuery(taooUrl);
                    // Each parameter maps to a list of values, and only the first value is used.
                    List<String> urlList = params.get("spinnerstatus");
                    String spinnerstatus = urlList.get(0);
                    boolean isShow = "show".equals(spinnerstatus);

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
            /**
             * 显示图片列表
             */
            else if (url.startsWith("taooweb://presentImages")){
                try {
                    URI taooUrl = new URI(url);
                    Map<String, List<String>> params = splitQuery(taooUrl);
                    List<String> urlsList = params.get("urls");
                    // The urls value is percent-decoded as UTF-8 and then parsed as JSON. For
                    // example, %22 becomes a double quote, and + becomes a space.
                    String urls = URLDecoder.decode(urlsList.get(0), "UTF-8");
                    List<String> startindexList = params.get("startindex");
                    String startindex = startindexList.get(0);//开始的位置

                    WebViewPhotosContentModel webViewPhotosContentModel =
                            JsonUtils.parseJson(urls, WebViewPhotosContentModel.class);

                    ArrayList<String> content = webViewPhotosContentModel.getContent();

                    Bundle pBundle = new Bundle();
                    // The start index must be a decimal integer. Otherwise parseInt throws, the
                    // catch logs it, and no photo screen opens.
                    pBundle.putInt("position", Integer.parseInt(startindex));
                    pBundle.putStringArrayList("urls", content);
                    UIHelper.showActivity(getActivity(), ViewPhotosActivity.class, pBundle);

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
            /**
             * 跳转到视频播放页面
             */
            else if (url.startsWith("taooweb://presentVideo")){
                try {
                    URI taooUrl = new URI(url);
                    Map<String, List<String>> params = splitQuery(taooUrl);
                    List<String> urlList = params.get("url");
                    // The decoded value is passed unchanged as videoUrl to the video screen.
                    String videoUrl = URLDecoder.decode(urlList.get(0), "UTF-8");//播放地址

                    Bundle mBundle = new Bundle();
                    mBundle.putString("videoUrl", videoUrl);
                    UIHelper.showActivity(getActivity(), VideoPlayActivity.class, mBundle);

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }

            // Reached for every URL, including the taooweb ones handled above, so the base
            // client's return value decides whether the WebView loads the link itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView web, String url) {
            super.onPageFinished(web, url);
        }
    }

}
