/*
 * Static helpers that send requests through RequestApi and handle the replies without refreshing a
 * screen directly. Replies are stored in the application singleton or its key-value store,
 * reported to a caller's Handler as integer message codes, or announced by broadcast. The IM calls
 * form a chain: getIMToken stores the token and calls connect, and connect's success calls
 * bindIMUid with the user id the IM SDK returns. getTokenInfo merges a new token into the stored
 * one, then rebuilds HTTP headers and asks RequestManager to resend requests. The add/delete
 * favorite, collect and follow methods share one reply pattern, and server messages pass through
 * ToastMessage.
 */
package com.quatarel.newthefair.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.ApiTokenBean;
import com.quatarel.newthefair.api.bean.CheckServerStatusBean;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.InitBean;
import com.quatarel.newthefair.api.bean.ServerIMInfoBean;
import com.quatarel.newthefair.api.bean.part.ApiMessage;
import com.quatarel.newthefair.api.bean.part.ApiToken;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.TFUser;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 请求，获取数据后不立即刷新界面方法
 */
public class RequestOnlyUpdate {
    /**
     * Log tag; in this class it is used only when writing a bitmap fails.
     */
    private static final String TAG = RequestOnlyUpdate.class.getSimpleName();

    /**
     * 获取init配置信息
     */
    public static void sendCommonInitRequest() {

        // The result is stored only when the code is 0. Failures are ignored, so the previously
        // stored init info stays in place.
        RequestApi.getInit(new JsonResponseHandler<InitBean>() {
            @Override
            public void onSuccess(InitBean responseEntity) {
                if (responseEntity.getCode() ==0) {
                    Init init = responseEntity.getResult();
                    NTFApplication.getInstance().setInitInfo(init);
                }
            }
            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });
    }

    /**
     * Fetches common dynamic data and keeps only its user part, which is saved through the
     * application's saveUserInfo.
     */
    public static void sendCommonDynamicRequest() {

        RequestApi.getCommonDynamic(new JsonResponseHandler<CommonDynamicBean>() {
            @Override
            public void onSuccess(CommonDynamicBean responseEntity) {
                if (responseEntity.getCode() == 0) {
                    TFUser user = responseEntity.getResult().getUser();
                    NTFApplication.getInstance().saveUserInfo(user);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });

    }

    /**
     * 绑定JpushId
     */
    public static void bindJPushClientId() {

        // The default of "" means a missing client id fails the isEmpty check, so no bind request
        // is sent.
        String clientId = NTFBaseApplication.get("SP_KEY_JPUSH_CLIENT_ID", "");
        if (!StringUtils.isEmpty(clientId)) {

            // Both callbacks are empty, so the caller never learns whether binding worked.
            RequestApi.bindJPushClientId(clientId, new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String response) {
                }
            });
        }

    }


    /**
     * 获取融云token并连接
     */
    public static void getIMToken() {

        RequestApi.getIMToken(new JsonResponseHandler<ServerIMInfoBean>() {
            @Override
            public void onSuccess(ServerIMInfoBean responseEntity) {

                // The token is saved under SP_KEY_IM_TOKEN before connecting, so it stays stored
                // even when connect skips the connection outside the main process.
                if (responseEntity.OK()) {
                    String imToken = responseEntity.getResult().getIm_token();
                    NTFBaseApplication.set("SP_KEY_IM_TOKEN", imToken);

                    connect(imToken);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }
        });

    }


    /**
     * 绑定  融云
     */
    public static void bindIMUid(final String uid) {

        // Both callbacks do nothing with the reply; within this class the uid comes from the IM
        // connect success callback.
        RequestApi.BindIMUid(uid, new JsonResponseHandler<ServerIMInfoBean>() {
            @Override
            public void onSuccess(ServerIMInfoBean responseEntity) {
                if (responseEntity.OK()) {

                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });

    }

    /**
     * grant_type is passed unchanged to RequestApi.getToken; nothing changes unless the reply is
     * OK.
     */
    public static void getTokenInfo(String grant_type) {
        RequestApi.getToken( grant_type , new JsonResponseHandler<ApiTokenBean>() {
            @Override
            public void onSuccess(ApiTokenBean responseEntity) {
                if (responseEntity.OK()) {

                    ApiToken apiToken = responseEntity.getResult();
                    // Merge rule: a field from the new token replaces the stored one only when it
                    // is non-empty (strings) or greater than 0 (numbers), so a partial reply keeps
                    // the older values. Example: stored {access A, refresh R, device D, expires
                    // 7200} plus new {access B, refresh "", device "", expires 3600} gives {access
                    // B, refresh R, device D, expires 3600}.
                    if (responseEntity.getResult()!=null){
                        ApiToken oldApiToken =  NTFBaseApplication.getInstance().getAuthInfo();
                        if (oldApiToken!=null){
                            if (!StringUtils.isEmpty(apiToken.getRefresh_token())){
                                oldApiToken.setRefresh_token(apiToken.getRefresh_token());
                            }
                            if (!StringUtils.isEmpty(apiToken.getDevice_id())){
                                oldApiToken.setDevice_id(apiToken.getDevice_id());
                            }
                            if (!StringUtils.isEmpty(apiToken.getAccess_token())){
                                oldApiToken.setAccess_token(apiToken.getAccess_token());
                            }
                            if (apiToken.getExpires_in()>0){
                                oldApiToken.setExpires_in(apiToken.getExpires_in());
                            }
                            if (apiToken.getServer_timestamp()>0){
                                oldApiToken.setServer_timestamp(apiToken.getServer_timestamp());
                            }
                            NTFBaseApplication.getInstance().setAuthInfo(oldApiToken);
                        }else{
                            // With no stored token, the new token is saved as it stands, empty
                            // fields included.
                            NTFBaseApplication.getInstance().setAuthInfo(apiToken);
                        }
                    }else {
                        // An OK reply with a null result clears the stored auth info.
                        NTFBaseApplication.getInstance().setAuthInfo(null);
                    }
                    // Headers are rebuilt from the auth info just stored, before RequestManager
                    // resends its requests, so those resent requests go out with the new token.
                    ApiHttpClient.resetHeader();
                    RequestManager.getInstance(NTFApplication.getContext()).afreshRequest();;
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });

    }

    /**
     * Handler codes in this class: 200 for added favorite, comment favorite or follow; 100 for
     * their removals; 400 for added collect; 300 for removed collect; -1 for any non-OK reply or
     * failure.
     */
    public static void addFavorite(String noteId, final android.os.Handler handler) {
        RequestApi.addNoteFavorite(noteId, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    handler.sendEmptyMessage(200);
                }else {
                    handler.sendEmptyMessage(-1);
                }
                // The server message is passed to ToastMessage whether or not the reply was OK;
                // ToastMessage decides whether it is shown.
                if (responseEntity.getMessage() !=null ) {
                    ToastMessage(responseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // The network-error toast appears only when the failure carries no response body.
                // A failure with a body shows no toast, but the handler still receives -1.
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Sends 100 on success, unlike the 200 sent by addFavorite, so a handler used by both can tell
     * adding from removing.
     */
    public static void delFavorite(String noteId, final android.os.Handler handler) {
        RequestApi.delNoteFavorite(noteId, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    handler.sendEmptyMessage(100);
                }else {
                    handler.sendEmptyMessage(-1);
                }
                if (responseEntity.getMessage() !=null ) {
                    ToastMessage(responseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Same reply handling as addFavorite, applied to a comment id; success sends 200.
     */
    public static void addCommentFavorite(String comment_id, final android.os.Handler handler) {
        RequestApi.addCommentFavorite(comment_id, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    handler.sendEmptyMessage(200);
                }else {
                    handler.sendEmptyMessage(-1);
                }
                if (responseEntity.getMessage() !=null ) {
                    ToastMessage(responseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Comment counterpart of delFavorite; success sends 100.
     */
    public static void delCommentFavorite(String comment_id, final android.os.Handler handler) {
        RequestApi.delCommentFavorite(comment_id, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    handler.sendEmptyMessage(100);
                }else {
                    handler.sendEmptyMessage(-1);
                }
                if (responseEntity.getMessage() !=null ) {
                    ToastMessage(responseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Success sends 400, which sets it apart from the favorite and follow codes.
     */
    public static void addCollect(String noteId, final android.os.Handler handler) {
        RequestApi.addCollect(noteId, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    handler.sendEmptyMessage(400);
                }else {
                    handler.sendEmptyMessage(-1);
                }
                if (responseEntity.getMessage() !=null ) {
                    ToastMessage(responseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Success sends 300, pairing with addCollect's 400.
     */
    public static void delCollect(String noteId, final android.os.Handler handler) {
        RequestApi.delCollect(noteId, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    handler.sendEmptyMessage(300);
                }else {
                    handler.sendEmptyMessage(-1);
                }
                if (responseEntity.getMessage() !=null ) {
                    ToastMessage(responseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                handler.sendEmptyMessage(-1);
            }
        });
    }
    /**
     * Follows the user id given; success sends 200, as addFavorite does.
     */
    public static void addFollow(String FollowUid, final android.os.Handler handler) {
        RequestApi.addFollow(FollowUid, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    handler.sendEmptyMessage(200);
                }else {
                    handler.sendEmptyMessage(-1);
                }
                if (responseEntity.getMessage() !=null ) {
                    ToastMessage(responseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                handler.sendEmptyMessage(-1);
            }
        });
    }
    /**
     * Unfollows the user id given; success sends 100.
     */
    public static void delFollow(String FollowUid, final android.os.Handler handler) {
        RequestApi.delFollow(FollowUid, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    handler.sendEmptyMessage(100);
                }else {
                    handler.sendEmptyMessage(-1);
                }
                if (responseEntity.getMessage() !=null ) {
                    ToastMessage(responseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                handler.sendEmptyMessage(-1);
            }
        });
    }
    /**
     * Creates or overwrites the file at the given path. PNG is lossless, so Android ignores the
     * quality value of 100.
     */
    public static void saveBitmapFile(Bitmap bitmap,String file){

        File f = new File(file);
        // try-with-resources closes the stream even when compress or flush throws.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            // The IOException is only logged, so the caller cannot tell whether the file was
            // written.
            LogUtil.e(TAG,e.getMessage());
        }
    }

    // 获取服务器状态
    public static void getCheckServerStatus(final Context mContext) {
        RequestApi.getCheckServerStatus(new JsonResponseHandler<CheckServerStatusBean>() {
            @Override
            public void onSuccess(CheckServerStatusBean responseEntity) {
                if(responseEntity.OK() && responseEntity.getResult() != null) {
                    // Both broadcasts carry the same extras: lastTime, nextTime, and currentTime,
                    // which holds the server timestamp.
                    Bundle mBundle = new Bundle();
                    mBundle.putLong("lastTime",responseEntity.getResult().getLast_time_point());
                    mBundle.putLong("nextTime",responseEntity.getResult().getNext_time_point());
                    mBundle.putLong("currentTime",responseEntity.getResult().getServer_timestamp());
                    // START is chosen when the server reports it is open, or when either time
                    // point is 0. Example: opening false, last 1000, next 2000 gives NOT.START;
                    // opening false, next 0 gives START.
                    if(responseEntity.getResult().isOpening_status() || responseEntity.getResult().getLast_time_point() == 0 || responseEntity.getResult().getNext_time_point() == 0) {
                        Intent intent = new Intent("com.quatarel.newthefair.START.INTERCEPTBROADCAST");
                        intent.putExtras(mBundle);
                        mContext.sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST");
                        intent.putExtras(mBundle);
                        mContext.sendBroadcast(intent);
                    }
                }
            }

            // On failure, or on a non-OK or null result, no broadcast is sent, so receivers hear
            // nothing.
            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });

    }


    /**
     * Connection is limited to the process whose name equals the package name, the main process;
     * other processes return without connecting.
     */
    private static void connect(String token) {

        // 只在主进程中连接融云
        if (NTFApplication.getInstance().getApplicationInfo().packageName.equals(NTFApplication.getCurProcessName(NTFApplication.getContext()))) {
            // onTokenIncorrect is empty, so a rejected token is neither cleared nor fetched again.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {

                }
                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {

                    // Closes the chain started by getIMToken by sending the IM user id back to the
                    // server.
                    bindIMUid(userid);
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                    // Only logs the error code; there is no retry and the saved token is kept.
                    Log.d("LoginActivity", "--onError" + errorCode);
                }
            });
        }
    }

    /**
     * A toast is shown only when the action equals "toast" and the text is non-empty; other
     * actions are ignored. The message must not be null, which the callers in this class check
     * before calling.
     */
    public static void ToastMessage(ApiMessage message) {
        if ("toast".equals(message.getAction())) {
            if (!StringUtils.isEmpty(message.getText())) {
                ToastUtils.showShort(message.getText());
            }
        }
    }


}
