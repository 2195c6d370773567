package com.quatarel.newthefair.utils;

import android.content.Context;
import android.os.Bundle;

import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.CommentActivity;
import com.quatarel.newthefair.ui.HomeSearchCardActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.PublishActivity;
import com.quatarel.newthefair.ui.TopicDetailActivity;
import com.quatarel.newthefair.ui.UserListActivity;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;

import io.rong.imkit.RongIM;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class UrlScheme {
    private static final String TAG = UrlScheme.class.getSimpleName();
    /**
     * Each actionUrl call overwrites this, so it holds the last Context passed in. The helper
     * methods that take no Context parameter use it.
     */
    private static Context mContext;

    Bundle mBundle = new Bundle();

    public static void actionUrl(Context context, String url) {
        mContext = context;
        Bundle mBundle = new Bundle();
        try {
            // Parsing comes before the prefix checks, so a string that is not a valid URI throws
            // here, is logged at the catch and opens nothing, even for http links.
            URI taooUrl = new URI(url);
            Map<String, List<String>> params = NTFWebClient.splitQuery(taooUrl);
            if (url.startsWith("http://") || url.startsWith("https://")) {
                UIHelper.showWebView(mContext, url, "");
            } else if (url.startsWith("newthefair://page/web")) {
                // This branch reads a single-valued query map and shows the page named by its url
                // parameter, with an empty title.
                Map<String, String> paramList = NTFWebClient.splitStringQuery(taooUrl);
                String newUrl = paramList.get("url");
                UIHelper.showWebView(mContext, newUrl, "");
            } else if (url.equals("newthefair://page/login")) {
                login(context, url, null);
            } else if (url.startsWith("newthefair://page/card")) {
                feedLink(params);
            } else if (url.startsWith("newthefair://page/my_favorite/user")) {
                // The int passed to jumpFans selects the list: 0 for this favorites path and 1 for
                // the fans path below.
                jumpFans(params, 0);
            } else if (url.startsWith("newthefair://page/fans_user_list/user")) {
                jumpFans(params, 1);
            } else if (url.startsWith("newthefair://page/meiqiachat")) {
                // 不做处理
            } else if (url.startsWith("newthefair://page/publish")) {
                jumpPublish(params);
            } else if (url.startsWith("newthefair://page/comment_list")) {
                // Only the first note_id value is passed on. Any exception while reading it ends
                // in the catch below, which logs it and opens nothing.
                mBundle.putString("noteId", params.get("note_id").get(0));
                UIHelper.showActivity(mContext, CommentActivity.class, mBundle);
            } else if (url.startsWith("newthefair://page/conversation")) {
                String uid = params.get("target_id").get(0);
                RongIM.getInstance().startPrivateChat(mContext, uid, "");
            } else if (url.startsWith("newthefair://page/notification")) {
                mBundle.putString("main_tab", "notification");
                UIHelper.showActivity(mContext, MainActivity.class, mBundle);
            } else if (url.startsWith("newthefair://page/login")) {
                login(mContext, url, null);
            }
        } catch (Exception e) {
            // Every failure in parsing or routing ends here, including one thrown inside the
            // helper methods: the message is logged and the link is dropped.
            LogUtil.e(TAG, e.getMessage());
        }
    }


    /**
     * The longer login sub-paths are checked before the bare prefix, because that prefix matches
     * all of them. Only the bare path drops pBundle and shows the phone login page.
     */
    public static void login(Context mContext, String url, Bundle pBundle) {
        if (url.startsWith("newthefair://page/login/password")) {//密码
            UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_PASSWD, pBundle);
        } else if (url.startsWith("newthefair://page/login/verify")) {//验证码
            UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_CAPTCHA, pBundle);
        } else if (url.startsWith("newthefair://page/login/info")) {//完善个人信息
            UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_SETTING_PERSONAL, pBundle);
        } else if (url.startsWith("newthefair://page/login/imagecode")) {//登陆验证码
            UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_PASSWD_PIC, pBundle);
        } else if (url.startsWith("newthefair://page/login")) {//登陆
            UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_PHONE);
        }
    }

    /**
     * Uses the first page_label value to pick the screen. note_detail opens AudioDetailActivity
     * only when note_type is audio_note, so other note types build the Bundle but open nothing.
     * collection_detail and search_data always open their screen, copying in any tag_id,
     * collection_id or note_type found. A missing or unknown page_label does nothing.
     */
    public static void feedLink(Map<String, List<String>> params) {
        Bundle mBundle = new Bundle();
        if (params.containsKey("page_label")) {
            List<String> pageLabelList = params.get("page_label");
            String page_label = pageLabelList.get(0);
            mBundle.putString("page_label", page_label);
            if ("note_detail".equals(page_label)) {//笔记
                if (params.containsKey("note_id")) {
                    List<String> noteIdList = params.get("note_id");
                    String noteId = noteIdList.get(0);
                    mBundle.putString("note_id", noteId);
                }
                if (params.containsKey("note_type")) {
                    List<String> noteTypeList = params.get("note_type");
                    String noteType = noteTypeList.get(0);
                    mBundle.putString("note_type", noteType);
                    if ("audio_note".equals(noteType)) {
                        UIHelper.showActivity(mContext, AudioDetailActivity.class, mBundle);
                    }
                }
            } else if ("collection_detail".equals(page_label)) {//话题
                if (params.containsKey("tag_id")) {
                    List<String> tagIdList = params.get("tag_id");
                    String tagId = tagIdList.get(0);
                    mBundle.putString("tag_id", tagId);
                }
                if (params.containsKey("collection_id")) {
                    List<String> collectionIdList = params.get("collection_id");
                    String collectionId = collectionIdList.get(0);
                    mBundle.putString("collection_id", collectionId);
                }
                UIHelper.showActivity(mContext, TopicDetailActivity.class, mBundle);
            } else if ("search_data".equals(page_label)) {
                if (params.containsKey("note_type")) {
                    List<String> noteTypeList = params.get("note_type");
                    String noteType = noteTypeList.get(0);
                    mBundle.putString("note_type", noteType);
                }

                if (params.containsKey("tag_id")) {
                    List<String> tagIdList = params.get("tag_id");
                    String tagId = tagIdList.get(0);
                    mBundle.putString("tag_id", tagId);
                }

                UIHelper.showActivity(mContext, HomeSearchCardActivity.class, mBundle);
            }

        }
    }

    /**
     * The first sticker_id value is stored under the collection_id key that PublishActivity
     * receives.
     */
    public static void jumpPublish(Map<String, List<String>> params) {
        Bundle mBundle = new Bundle();
        String stickerId = params.get("sticker_id").get(0);
        mBundle.putString("collection_id", stickerId);
        UIHelper.showActivity(mContext, PublishActivity.class, mBundle);
    }

    public static void jumpFans(Map<String, List<String>> params, int type) {
        Bundle mBundle = new Bundle();
        String uid = params.get("uid").get(0);
        mBundle.putString("uid", uid);
        mBundle.putInt("userType", type);
        UIHelper.showActivity(mContext, UserListActivity.class, mBundle);
    }

}
