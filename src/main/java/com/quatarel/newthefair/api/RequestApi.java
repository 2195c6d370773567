/*
 * Builds the form parameters for each server call and hands them to the shared RequestManager,
 * which posts them at once or keeps them for a later resend. Most methods create a fresh
 * RequestParams, add only the fields that endpoint needs (often skipping empty strings or
 * non-positive page numbers), take the URL from the NTFApi singleton and pass the caller's typed
 * handler through unchanged. Mobile numbers and passwords go through EncryptionHelper.encryptText
 * before they are added. getToken and weixinAuth call ApiHttpClient directly instead of the queue,
 * and getInitInfo chains getInit to store the returned Init on the application.
 */
package com.quatarel.newthefair.api;

import android.graphics.Bitmap;

import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.api.bean.AddCommentBean;
import com.quatarel.newthefair.api.bean.ApiTokenBean;
import com.quatarel.newthefair.api.bean.CallFeedBean;
import com.quatarel.newthefair.api.bean.CheckServerStatusBean;
import com.quatarel.newthefair.api.bean.CommentListBean;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.CreateNoteBean;
import com.quatarel.newthefair.api.bean.FollowUserBean;
import com.quatarel.newthefair.api.bean.HomeCardDetailBean;
import com.quatarel.newthefair.api.bean.HomePageListBean;
import com.quatarel.newthefair.api.bean.ImgCaptchaBean;
import com.quatarel.newthefair.api.bean.InitBean;
import com.quatarel.newthefair.api.bean.LogOutBean;
import com.quatarel.newthefair.api.bean.LoginUserBean;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.ServerIMInfoBean;
import com.quatarel.newthefair.api.bean.StateBean;
import com.quatarel.newthefair.api.bean.UploadAvatarBean;
import com.quatarel.newthefair.api.bean.UserInfoBean;
import com.quatarel.newthefair.api.bean.part.ApiToken;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.SnsAuthRequest;
import com.quatarel.newthefair.api.bean.part.WeiXinAuth;
import com.quatarel.newthefair.application.NTFAppInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.BitmapBase64;
import com.quatarel.newthefair.utils.EncryptionHelper;

/**
 * Every method is static and returns nothing, so a caller sees the outcome only through the
 * JsonResponseHandler callbacks.
 */
public class RequestApi {

    /**
     * Log tag used when encryption or bitmap conversion throws inside the request builders.
     */
    private static final String TAG = RequestApi.class.getSimpleName();

    /**
     * 初始init
     *
     * @param handler 返回处理类
     */
    public static void getInit(JsonResponseHandler<InitBean> handler) {
        RequestParams mParams = new RequestParams();
        // Going through RequestManager means the request is keyed by its response type, so a
        // second getInit made while the first is still queued replaces the queued entry.
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getInitUrl(), mParams, handler);
    }

    /**
     * 获取常用语
     *
     * @param handler
     */
    public static void getCommonDynamic(JsonResponseHandler<CommonDynamicBean> handler) {
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDynamicUrl(), mParams, handler);
    }


    /**
     * 提交投诉
     *
     * @param content
     * @param handler
     */
    public static void submitComplaint(String content, JsonResponseHandler<NoteBaseData> handler) {
        RequestParams mParams = new RequestParams();
        // The text is sent as given, with no length or empty check here.
        mParams.put("content", content);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getComplaintUrl(), mParams, handler);
    }


    /**
     * 获取聊天服务器信息
     *
     * @param handler
     */
    public static void getIMToken(JsonResponseHandler<ServerIMInfoBean> handler) {
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getImTokenUrl(), mParams, handler);
    }

    /**
     * 绑定聊天用户id
     *
     * @param uid
     * @param handler
     */
    public static void BindIMUid(String uid, JsonResponseHandler<ServerIMInfoBean> handler) {
        RequestParams mParams = new RequestParams();
        // The chat user id is sent under the field name im_uid, not uid.
        mParams.put("im_uid", uid);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getBindImUidUrl(), mParams, handler);
    }


    /**
     * 获取退出登录
     *
     * @param handler
     */
    public static void getLogout(JsonResponseHandler<LogOutBean> handler) {
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getLogoutUrl(), mParams, handler);
    }


    /**
     * 删除
     *
     * @param note_id
     * @param handler
     */
    public static void delNote(String note_id, JsonResponseHandler<NoteBaseData> handler) {
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", note_id);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDeleteNoteInfoUrl(), mParams, handler);
    }

    /**
     * 添加评论
     *
     * @param handler
     */
    public static void addComment(String note_id, String content, String parent_id, JsonResponseHandler<AddCommentBean> handler) {
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", note_id);
        mParams.put("content", content);
        // parent_id is put whatever the caller passes, so the same method serves top-level
        // comments and replies.
        mParams.put("parent_id", parent_id);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAddCommentUrl(), mParams, handler);
    }


    /**
     * 删除评论
     *
     * @param handler
     */
    public static void delComment(String note_id, String comment_id, JsonResponseHandler<StateBean> handler) {
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", note_id);
        // Both the note and the comment id are sent, so the caller must know which note the
        // comment belongs to.
        mParams.put("comment_id", comment_id);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDelCommentUrl(), mParams, handler);
    }


    /**
     * 推送绑定cid
     *
     * @param client_id
     * @param handler
     */
    public static void bindJPushClientId(String client_id, JsonResponseHandler<BaseData> handler) {
        RequestParams mParams = new RequestParams();
        mParams.put("client_id", client_id);
        // Every handler typed on BaseData shares one RequestManager key, so this entry and, for
        // example, a queued addFollow or addCollect replace each other in the queue.
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getBindJpushIdUrl(), mParams, handler);
    }


    /**
     * 获取API请求用户请求token 初始化时请求
     *
     * @param tokenType 授权类型，为 refresh_token 时附带已保存的刷新令牌
     * @param handler
     */
    public static void getToken(String tokenType, JsonResponseHandler<ApiTokenBean> handler) {
        RequestParams mParams = new RequestParams();
        // Stored auth info may be null, for example before any token has been saved.
        ApiToken apiToken = NTFBaseApplication.getInstance().getAuthInfo();
        mParams.put("grant_type", tokenType);
        // The refresh token is attached only when the grant type is exactly refresh_token and a
        // non-empty stored refresh token exists; for any other grant type only grant_type, ts and
        // sign are sent.
        if ("refresh_token".equals(tokenType) && apiToken != null && !StringUtils.isEmpty(apiToken.getRefresh_token())) {
            mParams.put("refresh_token", apiToken.getRefresh_token());
        }
        //鉴权内容
        String appID = "YOUR_APP_ID";
        // These values and the app id feed only the signed string; only ts is also sent as its own
        // field.
        String platform = "android";
        String client_v = NTFAppInfo.clientVersion;
        String device_id = NTFAppInfo.getDeviceId();
        String ts = String.valueOf(NTFAppInfo.timestampDifferentialLocalSaving());
        // The same ts string goes into both the ts field and the signed text, so the two always
        // match.
        mParams.put("ts", ts);
        //加密字符串
        String sign = tokenType + "|" + appID + "|" + platform + "|" + client_v + "|" + device_id + "|" + ts;
        // The sign is the grant type, app id, platform, client version, device id and ts joined by
        // vertical bars, for example refresh_token|<app id>|android|<client version>|<device
        // id>|<ts>; encrypt_ stays null if encryption throws.
        String encrypt_ = null;
        try {
            encrypt_ = EncryptionHelper.encryptText(sign);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        // When encryption fails the request still goes out, just without a sign field.
        if (encrypt_ != null) {
            mParams.put("sign", encrypt_);
        }
        // Posted straight through ApiHttpClient rather than RequestManager, so this call does not
        // enter the queue and is sent whatever the value of apiCount.
        ApiHttpClient.post(NTFApi.getInstance().getAuthUrl(), mParams, handler);

    }


    /**
     * 获取登录验证码
     * verify_type：login
     *
     * @param mobile
     * @param imageCode
     * @param handler
     */
    public static void getSmsCode(String mobile, String imageCode, JsonResponseHandler<LoginUserBean> handler) {
        RequestParams mParams = new RequestParams();
        try {
            // All puts share one try block: if encrypting the mobile throws, image_code is never
            // added, yet the request is still queued with the fields put so far.
            mParams.put("verify_type", "login");
            // The country code is fixed at 86 for this and the other login requests.
            mParams.put("country_code", "86");
            mParams.put("mobile", EncryptionHelper.encryptText(mobile));
            if (!StringUtils.isEmpty(imageCode)) {
            }
            mParams.put("image_code", imageCode);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getVerifyGetSmsUrl(), mParams, handler);
    }


    /**
     * 短信验证码登录
     * login_method=sms_code
     * 使用短信验证码方式登录
     *
     * @param mobile
     * @param captcha
     * @param handler
     */
    public static void loginSmsCode(String mobile, String captcha, JsonResponseHandler<CommonDynamicBean> handler) {
        RequestParams mParams = new RequestParams();
        try {
            // If encryptText throws on the mobile, sms_code is skipped and the request is queued
            // with only login_method and country_code.
            mParams.put("login_method", "sms_code");
            mParams.put("country_code", "86");
            mParams.put("mobile", EncryptionHelper.encryptText(mobile));
            mParams.put("sms_code", captcha);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        // Handler type CommonDynamicBean is shared with getCommonDynamic, loginPicCode, loginPwd
        // and snsAuth, so a pending one of these replaces another in the queue.
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserLoginUrl(), mParams, handler);
    }


    /**
     * 收藏
     *
     * @param handler
     */
    public static void addNoteFavorite(String noteId, JsonResponseHandler<BaseData> handler) {
        RequestParams mParams = new RequestParams();
        // Same note_id field as addCollect, but sent to the favorite URL instead of the collect
        // URL.
        mParams.put("note_id", noteId);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAddFavoriteUrl(), mParams, handler);
    }

    /**
     * 取消收藏
     *
     * @param handler
     */
    public static void delNoteFavorite(String noteId, JsonResponseHandler<BaseData> handler) {
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", noteId);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDelFavoriteUrl(), mParams, handler);
    }


    /**
     * 收藏
     *
     * @param handler
     */
    public static void addCollect(String noteId, JsonResponseHandler<BaseData> handler) {
        RequestParams mParams = new RequestParams();
        // Differs from addNoteFavorite only in the URL taken from NTFApi.
        mParams.put("note_id", noteId);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAddCollectUrl(), mParams, handler);
    }

    /**
     * 取消收藏
     *
     * @param handler
     */
    public static void delCollect(String noteId, JsonResponseHandler<BaseData> handler) {
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", noteId);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDelCollectUrl(), mParams, handler);
    }


    /**
     * 关注
     *
     * @param handler
     */
    public static void addFollow(String FollowUid, JsonResponseHandler<BaseData> handler) {
        RequestParams mParams = new RequestParams();
        // The user to follow is sent as follow_uid; the caller's own identity is not added here.
        mParams.put("follow_uid", FollowUid);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAddFollowUrl(), mParams, handler);
    }


    /**
     * 取消关注
     *
     * @param handler
     */
    public static void delFollow(String FollowUid, JsonResponseHandler<BaseData> handler) {
        RequestParams mParams = new RequestParams();
        mParams.put("follow_uid", FollowUid);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDelFollowUrl(), mParams, handler);
    }


    /**
     * 登录，附带短信验证码和图形验证码
     * login_method=sms_code
     *
     * @param mobile
     * @param captcha
     * @param image_code
     * @param handler
     */
    public static void loginPicCode(String mobile, String captcha, String image_code, JsonResponseHandler<CommonDynamicBean> handler) {
        RequestParams mParams = new RequestParams();
        try {
            // Posts to the same login URL as loginSmsCode but adds verify_type and image_code to
            // the sms_code login.
            mParams.put("verify_type", "login");
            mParams.put("login_method", "sms_code");
            mParams.put("country_code", "86");
            // An encryption failure here leaves out sms_code and image_code while verify_type,
            // login_method and country_code are kept.
            mParams.put("mobile", EncryptionHelper.encryptText(mobile));
            mParams.put("sms_code", captcha);
            mParams.put("image_code", image_code);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserLoginUrl(), mParams, handler);
    }


    /**
     * 按指定登录方式登录，密码加密后提交
     *
     * @param loginMethod
     * @param mobile
     * @param captcha
     * @param password
     * @param imageCode
     * @param handler
     */
    public static void loginPwd(String loginMethod, String mobile, String captcha, String password, String imageCode, JsonResponseHandler<CommonDynamicBean> handler) {
        RequestParams mParams = new RequestParams();
        try {
            // The login method is chosen by the caller, so this one method covers password logins
            // and any other method the server accepts on this URL.
            mParams.put("login_method", loginMethod);
            mParams.put("country_code", "86");
            mParams.put("mobile", EncryptionHelper.encryptText(mobile));
            // Mobile and password are each encrypted; if either throws, every field after it is
            // left out and the request is still queued.
            mParams.put("password", EncryptionHelper.encryptText(password));
            mParams.put("sms_code", captcha);
            mParams.put("image_code", imageCode);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserLoginUrl(), mParams, handler);
    }

    /**
     * 上传图像
     */
    public static void uploadAvatar(Bitmap bitmap, JsonResponseHandler<UploadAvatarBean> handler) {
        RequestParams mParams = new RequestParams();
        try {
            // The bitmap is turned into a string by BitmapBase64 and sent as image; on an
            // exception it is logged and the request is queued without image.
            mParams.put("image", BitmapBase64.bitmaptoString(bitmap));
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUploadAvatarUrl(), mParams, handler);
    }


    /**
     * 提交注册信息
     * nick
     * avatar
     * sex
     * password
     * confirm_password
     */
    public static void registUserInfo(String nick, String avatar, String sex, String password, JsonResponseHandler<BaseData> handler) {
        RequestParams mParams = new RequestParams();
        try {
            // nick, avatar and sex are put before any encryption, so they survive an encryption
            // failure that drops the password fields.
            mParams.put("nick", nick);
            mParams.put("avatar", avatar);
            mParams.put("sex", sex);
            mParams.put("password", EncryptionHelper.encryptText(password));
            // confirm_password is built from the same password argument, so the caller has no
            // separate confirmation value to pass.
            mParams.put("confirm_password", EncryptionHelper.encryptText(password));
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getRegistUserInfoUrl(), mParams, handler);
    }


    /**
     * 图形验证码获取
     *
     * @param url
     * @param value
     * @param handler
     */
    public static void getImgCaptcha(String url, String value, JsonResponseHandler<ImgCaptchaBean> handler) {
        // The URL comes from the caller instead of NTFApi, and value is sent under the field name
        // type.
        RequestParams mParams = new RequestParams();
        mParams.put("type", value);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(url, mParams, handler);
    }


    /**
     * 32.授权通过后的access_token转换
     * appid	string	是	应用唯一标识
     * secret	string	是	应用密钥AppSecret
     * code	string	是	微信返回的code值
     * grant_type	string	是	获取用户基本信息使用authorization_code
     *
     * @param handler
     */
    public static void weixinAuth(String appid, String secret, String code, JsonResponseHandler<WeiXinAuth> handler) {
        // Sent as a GET through ApiHttpClient directly, so it bypasses the RequestManager queue
        // and its apiCount check.
        RequestParams mParams = new RequestParams();
        mParams.put("appid", appid);
        mParams.put("secret", secret);
        mParams.put("code", code);
        // grant_type is fixed to authorization_code; the other three fields come straight from the
        // caller.
        mParams.put("grant_type", "authorization_code");
        ApiHttpClient.get(System.getProperty("ntf.weixin.auth", NTFApi.WEIXIN_AUTH), mParams, handler); // 设置 ntf.weixin.auth 可指向本机的替身服务器
    }


    /**
     * 33.第三方鉴权
     *
     * @param platform
     * @param openid
     * @param secret
     * @param token
     * @param platform_name
     * @param username
     * @param handler
     */
    public static void snsAuth(String platform, String openid, String secret, String token, String platform_name, String username,
                               JsonResponseHandler<CommonDynamicBean> handler) {
        RequestParams mParams = new RequestParams();
        // Each optional field is set on the request object only when non-empty, and the object is
        // then turned into JSON for ext_info.
        SnsAuthRequest snsAuthRequest = new SnsAuthRequest();
        if (!StringUtils.isEmpty(openid)) {
            snsAuthRequest.setOpenid(openid);
        }
        if (!StringUtils.isEmpty(secret)) {
            snsAuthRequest.setSecret(secret);
        }
        if (!StringUtils.isEmpty(token)) {
            snsAuthRequest.setToken(token);
        }
        if (!StringUtils.isEmpty(platform_name)) {
            snsAuthRequest.setPlatform_name(platform_name);
        }
        if (!StringUtils.isEmpty(username)) {
            snsAuthRequest.setUsername(username);
        }
        String extInfo = JsonUtils.toJson(snsAuthRequest);
        // platform travels as its own form field beside ext_info, not inside the JSON.
        mParams.put("platform", platform);
        mParams.put("ext_info", extInfo);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getSnsAuthUrl(), mParams, handler);
    }


    /**
     * 推荐列表
     *
     * @param last_item_id
     * @param page
     * @param handler
     */
    public static void getFeedList(String last_item_id, int page, JsonResponseHandler<HomePageListBean> handler) {
        RequestParams mParams = new RequestParams();
        // Paging fields are optional: a first call with an empty id and page 0 sends no parameters
        // at all, while last_item_id "x" with page 2 sends both.
        if (!StringUtils.isEmpty(last_item_id)) {
            mParams.put("last_item_id", last_item_id);
        }
        if (page > 0) {
            mParams.put("page", page);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getRecommendFeedListUrl(),
                mParams, handler);
    }


    /***
     * 获取页面接口
     */
    public static void getAudioDetail(String page_label, String page_id, String note_id, String collection_id, JsonResponseHandler<NoteBaseData> handler) {
        RequestParams mParams = new RequestParams();
        // Each of the four identifiers is sent only when non-empty, so callers pass empty strings
        // for the ones that do not apply.
        if (!StringUtils.isEmpty(page_label)) {
            mParams.put("page_label", page_label);
        }
        if (!StringUtils.isEmpty(page_id)) {
            mParams.put("page_id", page_id);
        }
        if (!StringUtils.isEmpty(note_id)) {
            mParams.put("note_id", note_id);
        }
        if (!StringUtils.isEmpty(collection_id)) {
            mParams.put("collection_id", collection_id);
        }
        // The card page URL is shared with getTopicList, getSearchList and getTopicDetail; what
        // comes back depends only on the parameters.
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCardGetPageUrl(),
                mParams, handler);
    }


    /***
     * 话题页接口 post 请求
     */
    public static void getTopicList(JsonResponseHandler<NoteBaseData> handler) {
        RequestParams mParams = new RequestParams();
        // The fixed page_label community selects the topic page on the shared card page URL.
        mParams.put("page_label", "community");
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCardGetPageUrl(),
                mParams, handler);
    }

    /***
     * 获取个人信息 post 请求
     */
    public static void getUserInfo(String uid, String type, JsonResponseHandler<UserInfoBean> handler) {
        RequestParams mParams = new RequestParams();
        // uid is always sent, while type is added only when non-empty.
        mParams.put("uid", uid);
        if (!StringUtils.isEmpty(type)) {
            mParams.put("type", type);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserInfoUrl(),
                mParams, handler);
    }

    /***
     * 检查服务是否可用
     */
    public static void getCheckServerStatus(JsonResponseHandler<CheckServerStatusBean> handler) {
        RequestParams mParams = new RequestParams();
        // No parameters are needed; the handler alone interprets the status response.
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCheckServerStatusUrl(),
                mParams, handler);
    }



    /**
     * 搜索列表
     *
     * @param mParams
     * @param handler
     */
    public static void getSearchList(RequestParams mParams, JsonResponseHandler<NoteBaseData> handler) {
        // The caller builds every search field in mParams, which is passed through unchanged.
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCardGetPageUrl(), mParams, handler);
    }

    /**
     * 获取我的呼叫信息列表
     *
     * @param page
     * @param last_item_id
     * @param mParams
     * @param url
     * @param handler
     */
    public static void getCallFeedMsgList(int page, String last_item_id, RequestParams mParams, String url, JsonResponseHandler<CallFeedBean> handler) {
        // page and last_item_id are added to the caller's own RequestParams object, so reusing
        // that object for the next page overwrites these keys.
        if (page > 0) {
            mParams.put("page", page);
        }
        if (!StringUtils.isEmpty(last_item_id)) {
            mParams.put("last_item_id", last_item_id);
        }
        // The URL comes from the caller, so one method serves any list that returns CallFeedBean.
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(url, mParams, handler);
    }


    /**
     * 获取我的关注信息列表
     *
     * @param mParams
     * @param url
     * @param handler
     */
    public static void getFollowMsgList(RequestParams mParams, String url, JsonResponseHandler<CallFeedBean> handler) {
        // Both the parameters and the URL are supplied by the caller; nothing is added here.
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(url, mParams, handler);
    }


    /**
     * 关注人员列表
     *
     * @param uid
     * @param handler
     */
    public static void getFollowUserList(String uid, String last_item_id, int page, JsonResponseHandler<FollowUserBean> handler) {
        RequestParams mParams = new RequestParams();
        // Paging follows the same rule as getFeedList: last_item_id only when non-empty and page
        // only when above 0.
        mParams.put("uid", uid);
        if (!StringUtils.isEmpty(last_item_id)) {
            mParams.put("last_item_id", last_item_id);
        }
        if (page > 0) {
            mParams.put("page", page);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getFollowUserListUrl(), mParams, handler);
    }


    /**
     * 粉丝
     *
     * @param uid
     * @param handler
     */
    public static void getFansUserList(String uid, String last_item_id, int page, JsonResponseHandler<FollowUserBean> handler) {
        RequestParams mParams = new RequestParams();
        // Same shape as getFollowUserList, differing only in the URL.
        mParams.put("uid", uid);
        if (!StringUtils.isEmpty(last_item_id)) {
            mParams.put("last_item_id", last_item_id);
        }
        if (page > 0) {
            mParams.put("page", page);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getFansUserListUrl(), mParams, handler);
    }

    /**
     * 保存文章
     *
     * @param note_id
     * @param images
     * @param content
     * @param content_type
     * @param info
     * @param content_tags
     * @param collection_id
     * @param buy_link_tags
     * @param handler
     */
    public static void saveNote(String note_id, String images, String content, String content_type, String info,
                                String content_tags, String collection_id, String buy_link_tags,
                                JsonResponseHandler<CreateNoteBean> handler) {
        RequestParams mParams = new RequestParams();
        // Every field except collection_id is put as given; collection_id is added only when
        // non-empty.
        mParams.put("note_id", note_id);
        mParams.put("images", images);
        mParams.put("content", content);
        mParams.put("content_type", content_type);
        mParams.put("info", info);
        mParams.put("content_tags", content_tags);
        mParams.put("buy_link_tags", buy_link_tags);
        if (!StringUtils.isEmpty(collection_id)) {
            mParams.put("collection_id", collection_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getNoteSaveUrl(), mParams, handler);
    }


    /**
     * 创建文章
     *
     * @param images
     * @param content
     * @param content_type
     * @param info
     * @param content_tags
     * @param collection_id
     * @param buy_link_tags
     * @param handler
     */
    public static void createNote(String images, String content, String content_type, String info,
                                  String content_tags, String collection_id, String buy_link_tags,
                                  JsonResponseHandler<CreateNoteBean> handler) {
        RequestParams mParams = new RequestParams();
        // Sends images, content, content_type and, when non-empty, collection_id to the note
        // create URL.
        mParams.put("images", images);
        mParams.put("content", content);
        mParams.put("content_type", content_type);
        if (!StringUtils.isEmpty(collection_id)) {
            mParams.put("collection_id", collection_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getNoteCreateUrl(), mParams, handler);
    }


    /**
     * 话题详情页
     *
     * @param handler
     */
    public static void getTopicDetail(JsonResponseHandler<HomeCardDetailBean> handler) {
        // Sends no parameters to the shared card page URL.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCardGetPageUrl(), mParams, handler);
    }


    /**
     * 评论收藏
     *
     * @param comment_id
     * @param handler
     */
    public static void addCommentFavorite(String comment_id, JsonResponseHandler<BaseData> handler) {
        RequestParams mParams = new RequestParams();
        // Only the comment id is sent; the note it belongs to is not needed here.
        mParams.put("comment_id", comment_id);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCommentAddFavoriteUrl(), mParams, handler);
    }

    /**
     * 评论取消收藏
     *
     * @param comment_id
     * @param handler
     */
    public static void delCommentFavorite(String comment_id, JsonResponseHandler<BaseData> handler) {
        RequestParams mParams = new RequestParams();
        mParams.put("comment_id", comment_id);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCommentDelFavoriteUrl(), mParams, handler);
    }


    /**
     * 评论列表
     *
     * @param page
     * @param last_item_id
     * @param note_id
     * @param handler
     */
    public static void getCommentList(int page, String last_item_id, String note_id, JsonResponseHandler<CommentListBean> handler) {
        RequestParams mParams = new RequestParams();
        // note_id is always sent; page and last_item_id follow the usual optional paging rule.
        if (page > 0) {
            mParams.put("page", page);
        }
        if (!StringUtils.isEmpty(last_item_id)) {
            mParams.put("last_item_id", last_item_id);
        }
        mParams.put("note_id", note_id);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCommentListUrl(), mParams, handler);
    }


    /**
     * 保存用户信息
     *
     * @param key
     * @param value
     * @param handler
     */
    public static void saveUserInfo(String key, String value, JsonResponseHandler<BaseData> handler) {
        RequestParams mParams = new RequestParams();
        // key becomes the form field name, so key nick with value abc sends nick=abc, and one call
        // updates one field.
        mParams.put(key, value);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getSaveUserInfoUrl(), mParams, handler);
    }

    /**
     * 初始化接口
     */
    public static void getInitInfo() {
        // Runs getInit with a handler that keeps the result on the application object.
        getInit(new JsonResponseHandler<InitBean>() {
            @Override
            public void onSuccess(InitBean responseEntity) {
                // The Init is stored only when the response reports OK; otherwise nothing is
                // stored.
                if (responseEntity.OK()) {
                    Init init = responseEntity.getResult();
                    NTFApplication.getInstance().setInitInfo(init);
                }
            }

            // Failures are ignored here, so nothing is stored and no retry is made by this method.
            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }
        });
    }

}
