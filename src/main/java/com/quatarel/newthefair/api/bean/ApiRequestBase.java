/*
 * Plain holder bundling a URL, async-http RequestParams and the response handler, so one request
 * can be stored and sent later as a unit; it has no logic of its own and every field starts null.
 */
package com.quatarel.newthefair.api.bean;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 描述：
 * 请求队列中的请求（地址、参数、回调）
 */
public class ApiRequestBase {

    private String url;
    private RequestParams mParams;
    private AsyncHttpResponseHandler handler;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestParams getmParams() {
        return mParams;
    }

    public void setmParams(RequestParams mParams) {
        this.mParams = mParams;
    }

    public AsyncHttpResponseHandler getHandler() {
        return handler;
    }

    public void setHandler(AsyncHttpResponseHandler handler) {
        this.handler = handler;
    }
}
