/*
 * Wraps one shared static AsyncHttpClient through which the app issues its HTTP calls.
 * setHttpClient must run before any request, because every other method uses client directly. It
 * stores the client and installs the locale, keep-alive, cookie, user-agent and auth-token
 * headers, which resetHeader later re-applies. The get and post overloads fall back to API_URL
 * when no URL is passed. All of them funnel into sendRequest, which sets a 30-second timeout and
 * adds an appid parameter to POST bodies.
 */
package com.quatarel.newthefair.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.api.bean.part.ApiToken;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.StringUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * API客户端接口：网络访问基础类
 */
public class ApiHttpClient {

    private static final String TAG = ApiHttpClient.class.getSimpleName();

    private static String appCookie;
    private static HashMap<String,String> CookieContiner = new HashMap<String, String>();

    /**
     * Default URL for the overloads that take none; setApiUrl must set it before those are used.
     */
    private static String API_URL = "";

    public static void setApiUrl (String URL) {
        API_URL = URL;
    }

    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String DELETE = "DELETE";
    public static final String PUT = "PUT";


    public static AsyncHttpClient getHttpClient() {
        return client;
    }

    /**
     * Cancels the requests registered under this context, interrupting those already running.
     */
    public static void cancelAll(Context context) {
        client.cancelRequests(context, true);
    }

    public static void get(AsyncHttpResponseHandler handler) {
        get(API_URL,handler);
    }
    public static void get(String urlString, AsyncHttpResponseHandler handler) {
        get(urlString, null, handler);
    }
    public static void get(RequestParams params, AsyncHttpResponseHandler handler) {
        get(API_URL, params, handler);
    }
    public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler handler) {
        sendRequest(urlString, params, handler, HttpType.get);
    }

    public static void post(RequestParams params, AsyncHttpResponseHandler handler) {
        post(API_URL, params, handler);
    }

    public static void post(String urlString, RequestParams params, AsyncHttpResponseHandler handler) {
        sendRequest(urlString, params, handler, HttpType.post);
    }

    enum HttpType {
        get,
        post
    }

    private static void sendRequest(String urlString,
                                    RequestParams params, AsyncHttpResponseHandler handler, HttpType httptype) {
        // The timeout is 30000 ms and is reapplied to the shared client before every request.
        client.setTimeout(30000);
        if (httptype == HttpType.get) {
            client.get(urlString, params, handler);
        } else {
            // POST needs a non-null params object because appid is written into it; GET sends
            // params unchanged.
            params.put("appid","YOUR_APP_ID");
            client.post(urlString, params, handler);
        }
    }


    public static String getAbsoluteApiUrl() {
        return getAbsoluteApiUrl(API_URL);
    }

    public static String getAbsoluteApiUrl(String path) {
        return "";
    }

    public static void getDirect(String url, AsyncHttpResponseHandler handler) {
        client.get(url, handler);
    }

    public static AsyncHttpClient client;

    public static void setHttpClient(AsyncHttpClient c) {

        client = c;
        client.addHeader("Accept-Language", Locale.getDefault().toString());
        client.addHeader("Connection", "Keep-Alive");
        // The Cookie header joins the send cookie and the server cookie into one string, in that
        // order.
        client.addHeader("Cookie", CookieUtils.getSendCookie() + CookieUtils.getServerCookie());
        client.addHeader("X_QUATAREL_UA", CookieUtils.setUserAgent());
        
        ApiToken apiToken = NTFBaseApplication.getInstance().getAuthInfo();
        // Without a token, the auth header is set to an empty value instead of being skipped.
        if(apiToken!=null&&!StringUtils.isEmpty(apiToken.getAccess_token())) {
            client.addHeader("X_QUATAREL_AUTH", apiToken.getAccess_token());
        }else{
        	client.addHeader("X_QUATAREL_AUTH", "");
        }

    }
    /**
     * Re-applies the same headers as setHttpClient to the current client, so that a changed
     * locale, cookie or token is picked up; client must already be set.
     */
    public static void resetHeader() {
        client.addHeader("Accept-Language", Locale.getDefault().toString());
        client.addHeader("Connection", "Keep-Alive");
        client.addHeader("Cookie", CookieUtils.getSendCookie() + CookieUtils.getServerCookie());
        client.addHeader("X_QUATAREL_UA", CookieUtils.setUserAgent());
        
        ApiToken apiToken = NTFBaseApplication.getInstance().getAuthInfo();
        if(apiToken!=null&&!StringUtils.isEmpty(apiToken.getAccess_token())) {
            client.addHeader("X_QUATAREL_AUTH", apiToken.getAccess_token());
        }else{
        	client.addHeader("X_QUATAREL_AUTH", "");
        }

    }

    public static void setUserAgent(String userAgent) {
        client.setUserAgent(userAgent);
    }

    public static void setCookie(String cookie) {
        // Keeps the send-cookie part and replaces only the server part of the Cookie header with
        // the given value.
        client.addHeader("Cookie", CookieUtils.getSendCookie() + cookie);
    }

    public static void cleanCookie() {
    	// Clears the stored cookie info first, then drops the server part of the Cookie header,
    	// leaving only the send cookie.
    	NTFBaseApplication.getInstance().setCookiesInfo("");
        setCookie("");
    }

    private static void log(String method, String url,
                            RequestParams params) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            sb.append("&").append(params);
        }
    }
}
