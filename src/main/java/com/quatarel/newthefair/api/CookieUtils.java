/*
 * Builds the device and client description the app sends to its server in three forms: a cookie
 * string for HTTP requests, cookies written into a WebView's CookieManager, and a User-Agent
 * string. Each form reads the same kinds of values from NTFAppInfo and the application context,
 * such as client version, device model, IMEI, resolution, network, MAC address, OS version and
 * channel source. The WebView path also replays the server cookie saved in the application object.
 * getServerCookie returns that saved cookie, or an empty string when none is stored.
 */
package com.quatarel.newthefair.api;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.quatarel.newthefair.application.NTFAppInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.StringUtils;

/**
 * Cookie相关工具类,绩效相关Cookie读取和设置操作流程
 * 1.客户端发送给服务端(Cookie存储到Http请求中)
 *  a)获取本地保存的服务端创建的Cookie数据
 *  b)获取客户端提供的Cookie参数项,存放于Cookie前
 * 2.服务端发送给客户端
 *  a)获取服务端发送给客户端维系Session的Cookie数据
 */
public class CookieUtils {

    private static final String TAG = CookieUtils.class.getSimpleName();

    /**
     * 获取发送完成的Cookie,用于在服务端交互过程中添加到对应的请求的Cookie
     * @return
     */
    public static String getSendCookie(){
        // 按照格式填充Cookie参数,注意有格式要求
        String platform = "platform=android; ";
        String client_v = "client_v="+ NTFAppInfo.clientVersion+"; ";
        String model = "model="+ Build.MODEL+"; ";
        String imei_Str = "imei="+ NTFAppInfo.getIMEI(NTFApplication.getContext())+"; ";
        String resolution = "resolution="+NTFAppInfo.resolution(NTFApplication.getContext())+"; ";
        String network = "network="+NTFAppInfo.network(NTFApplication.getContext())+"; ";
        String mac = "mac="+NTFAppInfo.getLocalMacAddressFromWifiInfo(NTFApplication.getContext())+"; ";
        String platform_v = "platform_v="+NTFAppInfo.platform_v+"; ";
        String source = "source="+NTFAppInfo.getChannelSource(NTFApplication.getContext())+"; ";

        // Each piece ends in "; ", so the result has a trailing separator, as in
        // "platform=android; client_v=...; ... source=...; ".
        String cookie = platform+client_v+model+imei_Str+resolution+network+mac+platform_v+source;

        return cookie;
    }

    /**
     * 获取本地保存的服务器端Cookie
     */
    public static String getServerCookie() {
        String serverCookie = "";
        // An empty stored value gives "" rather than the stored value, so callers get a string
        // they can append to without a null check.
        if (!StringUtils.isEmpty(NTFBaseApplication.getInstance().getCookiesInfo())) {
            serverCookie = NTFBaseApplication.getInstance().getCookiesInfo();
        }
        return serverCookie;
    }

    /**
     * 设置Cookie(WebView)
     * @param cookieManager CookieManager
     * @param url
     */
    public static void setWebviewSendCookie(CookieManager cookieManager, String url){
        // createInstance must run before the CookieSyncManager.getInstance call at the end, which
        // throws if no instance was created.
        CookieSyncManager.createInstance(NTFApplication.getContext());
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        // All existing cookies are cleared first, so the WebView keeps only the values set below
        // for this url.
        cookieManager.removeAllCookie();

        String platform = "platform=android; ";
        String client_v = "client_v="+ NTFAppInfo.clientVersion+"; ";
        String model = "model="+ Build.MODEL+"; ";
        String imei_Str = "imei="+ NTFAppInfo.getIMEI(NTFApplication.getContext())+"; ";
        String resolution = "resolution="+NTFAppInfo.resolution(NTFApplication.getContext())+"; ";
        String network = "network="+NTFAppInfo.network(NTFApplication.getContext())+"; ";
        String mac = "mac="+NTFAppInfo.getLocalMacAddressFromWifiInfo(NTFApplication.getContext())+"; ";
        String platform_v = "platform_v="+NTFAppInfo.platform_v+"; ";
        String source = "source="+NTFAppInfo.getChannelSource(NTFApplication.getContext())+"; ";

        // setCookie takes one cookie per call, so each name=value pair is set on its own rather
        // than as the joined string that getSendCookie builds.
        cookieManager.setCookie(url, platform);
        cookieManager.setCookie(url, client_v);
        cookieManager.setCookie(url, model);
        cookieManager.setCookie(url, imei_Str);
        cookieManager.setCookie(url, resolution);
        cookieManager.setCookie(url, network);
        cookieManager.setCookie(url, mac);
        cookieManager.setCookie(url, platform_v);
        cookieManager.setCookie(url, source);


           String serverCookie = "";
           serverCookie = CookieUtils.getServerCookie();
        if (!StringUtils.isEmpty(serverCookie)) {
                // The saved cookie is split on "; " into single pairs, so "a=1; b=2" gives "a=1"
                // and "b=2", and each is set with its separator added back.
                String[] serverCookieArray = serverCookie.split("; ");
                for(int i = 0;i<serverCookieArray.length;i++){
                    cookieManager.setCookie(url, serverCookieArray[i] + "; ");
                }
            }

            // sync writes the cookies set above to persistent storage, so a WebView loading url
            // sends them.
            CookieSyncManager.getInstance().sync();
    }

    public static void synCookies(Context context, String url ) {
        // Unlike setWebviewSendCookie, this drops only session cookies and keeps persistent ones.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager=CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 设置UserAgent
     */
    public static String setUserAgent(){
        NTFBaseApplication.getInstance().getAuthInfo();
        String product = "red_ugc";
        String version = NTFAppInfo.clientVersion;
        String device = NTFAppInfo.platformModels;
        String OS = NTFAppInfo.OSName;
        String OSVersion = NTFAppInfo.platform_v;
        String lang = NTFAppInfo.language;
        String platform = "android";
        String client_v = NTFAppInfo.clientVersion;
        String site = NTFAppInfo.site(NTFApplication.getContext());
        String source = NTFAppInfo.getChannelSource(NTFApplication.getContext());
        String deviceID = NTFAppInfo.getDeviceId();
        String resolution = NTFAppInfo.resolution(NTFApplication.getContext());
        String renderingEngine = "native";
        String renderingEngineVersion = "1.0";

        // The result reads product/version
        // (device;OS;OSVersion;lang;platform;client_v;site;source;deviceID;resolution) native/1.0,
        // with the client version appearing both after the product name and inside the
        // parentheses.
        String UAString = product+"/"+version+" "+
                "("+device+";"+OS+";"+OSVersion+";"+lang+";"+
                platform+";"+client_v+";"+site+";"+source+";"+deviceID+";"+resolution+") "+renderingEngine+"/"+renderingEngineVersion;
        return UAString;
    }
}
