/*
 * Static helpers that start activities through Intents, pick which login page to open, size a
 * ListView to fit its rows and clear the app cache off the calling thread. Every login path ends
 * in showLogin with a Bundle, which starts LoginActivity with the page value and optional
 * arguments, then sets the transition on the activity AppManager reports as current. loginMode()
 * reads the login types from the init info the application holds and the language in NTFAppInfo.
 * clearAppCache runs the clearing in a queued Runnable and sends the outcome to a Handler that
 * shows a toast.
 */
package com.quatarel.newthefair.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.InitControl;
import com.quatarel.newthefair.api.bean.part.InitControlLoginType;
import com.quatarel.newthefair.application.NTFAppInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.WebViewActivity;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;

import java.util.ArrayList;

/**
 * UI界面帮助类
 *
 */
public class UIHelper {


    /**
     * 显示界面 但不关闭该界面
     *
     * @param ctx 上下文
     * @param t   目标Activity
     */
    public static void showActivity(Context ctx, Class<?> t) {
        Intent intent = new Intent(ctx, t);
        ctx.startActivity(intent);
    }

    /**
     * 携带Bundle
     *
     * @param ctx     上下文
     * @param t       目标Activity
     * @param pBundle 参数
     */
    public static void showActivity(Context ctx, Class<?> t, Bundle pBundle) {
        Intent intent = new Intent(ctx, t);
        // putExtras copies the Bundle's entries straight into the Intent, so the target reads each
        // key from its own extras, unlike showLogin and showBackForResult, which nest the whole
        // Bundle under "BUNDLE_KEY_ARGS".
        intent.putExtras(pBundle);
        ctx.startActivity(intent);
    }

    /**
     * 显示网页
     *
     * @param context
     * @param url
     * @param title
     */
    public static void showWebView(Context context, String url, String title) {
        // When StringUtils.isEmpty reports the url empty, nothing is started and no message is
        // shown.
        if (!StringUtils.isEmpty(url)) {
            Bundle pBundle = new Bundle();
            pBundle.putString(WebViewHelperUtil.BROWSER_URL, url);
            pBundle.putString(WebViewHelperUtil.TITLE, title);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtras(pBundle);
            context.startActivity(intent);
        }
    }

    /**
     * 显示登陆
     *
     * @param context 上下文
     * @param page    登录页面
     */
    public static void showLogin(Context context, SimpleLoginPage page) {
        // A null argument Bundle is passed on, so LoginActivity receives null under
        // "BUNDLE_KEY_ARGS".
        showLogin(context, page, null);
    }

    /**
     * 显示登陆
     *
     * @param context  上下文
     * @param page     登录页面
     * @param isCancel 是否显示关闭按钮
     */
    public static void showLoginIsClose(Context context, SimpleLoginPage page, Boolean isCancel) {
        Bundle mBundle = new Bundle();
        // putBoolean takes a primitive, so the Boolean is unboxed here and a null isCancel throws
        // NullPointerException.
        mBundle.putBoolean("isCancel", isCancel);
        showLogin(context, page, mBundle);
    }

    /**
     * With no usable login_type config, Japanese opens the third-party page and any other language
     * opens the phone page. For example, Japanese with jp ["third_party"] gives LOGIN_THIRD, but
     * ["third_party", "mobile"] gives LOGIN_PHONE.
     */
    public static void loginMode() {
        Init init = NTFBaseApplication.getInstance().getInitInfo();
        if (init != null && init.getControl_list() != null && init.getControl_list().getLogin_type() != null) {
            InitControl initControl = init.getControl_list();
            if (initControl.getLogin_type() != null) {
                InitControlLoginType loginType = initControl.getLogin_type();
                // Both "ja_JP" and "ja" count as Japanese; any other value, null included, uses
                // the cn list.
                if ("ja_JP".equals(NTFAppInfo.language) || "ja".equals(NTFAppInfo.language)) {
                    if (loginType.getJp() != null) {
                        ArrayList<String> list = loginType.getJp();
                        if (list.contains("third_party")) {
                            // The third-party page is chosen only when "third_party" is the jp
                            // list's sole entry; any extra entry falls back to the phone page.
                            if (list.size() == 1) {
                                UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_THIRD);
                            } else {
                                UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
                            }
                        } else {
                            UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
                        }
                    } else {
                        UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
                    }
                } else {
                    if (loginType.getCn() != null) {
                        ArrayList<String> list = loginType.getCn();
                        // With both third_party and mobile allowed, the phone page wins;
                        // third_party alone gives the third-party page, and any other list, empty
                        // included, gives the phone page.
                        if (list.contains("third_party") && list.contains("mobile")) {
                            UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
                        } else if (list.contains("third_party")) {
                            UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_THIRD);
                        } else {
                            UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
                        }
                    } else {
                        UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
                    }
                }
            }
        } else {
            if ("ja_JP".equals(NTFAppInfo.language) || "ja".equals(NTFAppInfo.language))
                UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_THIRD);
            else
                UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
        }
    }

    /**
     * 点击登录
     *
     * @param isCancel  是否显示关闭按钮
     * @param LoginMode 登录方式
     */
    public static void loginMode(Boolean isCancel, String LoginMode) {
        // contains is a substring match, and "weixin" is tested first, so a mode holding both
        // words opens the third-party page. A mode holding neither word starts nothing, and a null
        // mode throws NullPointerException.
        if (LoginMode.contains("weixin")) {
            UIHelper.showLoginIsClose(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_THIRD, isCancel);
        } else if (LoginMode.contains("mobile")) {
            UIHelper.showLoginIsClose(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE, isCancel);
        }
    }

    /**
     * 显示登录界面
     *
     * @param context 上下文
     * @param page    登陆页面
     * @param args    参数
     */
    public static void showLogin(Context context, SimpleLoginPage page, Bundle args) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        // The page is sent as its getValue() result rather than as the enum, so LoginActivity has
        // to map that value back to a page.
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
        // overridePendingTransition is called right after startActivity so it applies to this
        // launch. The animation is chosen by the AppManager's current activity, not by the context
        // passed in: it slides up from MainActivity and slides from the side elsewhere.
        if (AppManager.getAppManager().currentActivity().getClass().equals(MainActivity.class)) {
            AppManager.getAppManager().currentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);// 设置过度动画
        } else {
            AppManager.getAppManager().currentActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);// 设置过度动画
        }
    }

    /**
     * 显示界面 获取返回值
     */
    public static void showBackForResult(Activity context, int requestCode, Class<?> t, Bundle args) {
        // Arguments are nested under "BUNDLE_KEY_ARGS" as in showLogin, and the result returns to
        // this activity's onActivityResult with requestCode.
        Intent intent = new Intent(context, t);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示界面 获取返回值
     */
    public static void showBackForResult(Activity context, int requestCode, Class<?> t) {
        Intent intent = new Intent(context, t);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 设置auto-height基于ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter the layout params are left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter build a new view for every row, so the
            // cost grows with the item count.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) gives both dimensions an UNSPECIFIED spec, so each row reports its
            // unconstrained height rather than one fitted to the list's width.
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Only gaps between rows get a divider; for example, 3 rows of 100 px with a 2 px divider
        // give 300 + 2 × 2 = 304 px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 清除app缓存
     */
    public static void clearAppCache(Activity activity) {

        // A Handler built without a Looper binds to the calling thread's Looper, so this must be
        // called on a thread that has one, such as the main thread, where the toasts then run.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    ToastUtils.showShort(ResUtil.getString(R.string.clear_cache_success));
                } else {
                    ToastUtils.showShort(ResUtil.getString(R.string.clear_cache_fail));
                }
            }
        };
        // The Runnable queued through EasyTask does the clearing, so clearAppCache returns before
        // the cache is cleared.
        EasyTask.addTask(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    NTFApplication.getInstance().clearAppCache();
                    // 1 means success; the handler treats any other what value, such as the -1 set
                    // on failure, as a failure.
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                // Sending the Message hands the outcome back to the handler's thread, so the toast
                // is not shown from the thread that did the clearing.
                handler.sendMessage(msg);
            }
        });
    }


}
