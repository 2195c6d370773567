/*
 * Keeps one pending request per response type so that calls made while authorization is missing
 * can be replayed later. addRequest stores url, params and handler under the handler's generic
 * type name and posts at once only when JsonResponseHandler.apiCount is 0; afreshRequest reposts
 * every stored entry once auth info exists.
 */
package com.quatarel.newthefair.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.api.bean.ApiRequestBase;
import com.quatarel.newthefair.application.NTFBaseApplication;

import java.lang.reflect.ParameterizedType;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/***
 * 请求管理器类 如果处于未登录，授权，token失效等原因未能请求到数据
 * 请求和返回放置到此处，登录成功后重新触发。
 */

public class RequestManager {
    private static final String TAG = RequestManager.class.getSimpleName();
    private static RequestManager instance = new RequestManager();
    private Context mContext;
    /**
     * One shared instance; each call replaces its stored context with the one passed in.
     */
    public static RequestManager getInstance(Context context) {
        instance.mContext = context;
        return instance;
    }

    public LinkedHashMap<String,ApiRequestBase> requestList = new LinkedHashMap<>();

    /**
     * 添加到请求，以返回类型作为队列的键
     * @param url
     * @param mParams
     * @param handler
     */
    public void addRequest(String url,RequestParams mParams,AsyncHttpResponseHandler handler){
        // The handler must be an instance of a subclass that fixes the type argument, such as new
        // JsonResponseHandler<InitBean>(){}, or the cast fails; requests with the same response
        // type share one key, so a later one replaces the earlier.
        String tag = ((ParameterizedType) (handler.getClass().getGenericSuperclass()))
                .getActualTypeArguments()[0].toString();
        ApiRequestBase apiRequestBase = new ApiRequestBase();
        apiRequestBase.setHandler(handler);
        apiRequestBase.setmParams(mParams);
        apiRequestBase.setUrl(url);
        // Stored even when posted right away, so afreshRequest resends it unless it is removed
        // first.
        requestList.put(tag,apiRequestBase);
        if(JsonResponseHandler.apiCount==0){
            //apiCount 为 0 时直接发出请求
            ApiHttpClient.post(url, mParams,
                    handler);
        }
    }

    /**
     *从队列中移除
     * @param tag
     */
    public void removeRequest(String tag ){
      if(requestList.containsKey(tag)){
          requestList.remove(tag);
      }
    }

    /**
     * 重新请求所有接口,请求成功后调用
     */
    public void afreshRequest(){
        // Nothing is resent while auth info is null; otherwise the header is reset and every
        // stored entry is posted in insertion order, staying in the map.
        if(NTFBaseApplication.getInstance().getAuthInfo() != null){
            ApiHttpClient.resetHeader();
            Set<String> set = requestList.keySet();
            Iterator<String> iter = set.iterator();
            while(iter.hasNext()){
                String key = iter.next();
                ApiRequestBase apiRequestBase = requestList.get(key);
                ApiHttpClient.post(apiRequestBase.getUrl(), apiRequestBase.getmParams(),
                        apiRequestBase.getHandler());
            }
        }
    }

    public void removeAllRequest(){
        requestList.clear();
    }




}
