/*
 * Drives the settings screen: it shows the app version and a background-computed cache size, and
 * routes row taps through one onClick that opens the personal page, the about page or feedback,
 * clears the cache, or asks for logout confirmation. Confirmed logout calls the logout API while a
 * loading animation runs. On success it clears the stored login state, restarts HomeActivity at a
 * chosen address and closes this screen. Feedback first passes through a write-storage permission
 * check, and the permission result callback re-enters that check.
 */
package com.quatarel.newthefair.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.LogOutBean;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.control.NTFAppConfig;
import com.quatarel.newthefair.utils.EasyTask;
import com.quatarel.newthefair.utils.FileUtil;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.LoadingAnimator;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 设置主页面
 */
public class SettingActivity extends NTFBaseActivity {
    private static final String TAG = SettingActivity.class.getSimpleName();
    /**
     * Static and mutable: a successful logout overwrites it with one of two addresses, depending
     * on isApiOffline, before passing it to HomeActivity.
     */
    public static String H5_MAIN = "http://h5.rd.shop.example/collection/redm/index";
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.rlClose)
    RelativeLayout rlClose;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.rlPersonal)
    RelativeLayout rlPersonal;
    @Bind(R.id.rlAbout)
    RelativeLayout rlAbout;
    @Bind(R.id.rlFeedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.rlExitLogin)
    RelativeLayout rlExitLogin;
    @Bind(R.id.tvVersion)
    TextView tvVersion;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;
    @Bind(R.id.tvCacheSize)
    TextView tvCacheSize;
    @Bind(R.id.rlClearCache)
    RelativeLayout rlClearCache;

    /**
     * Held as a field so that the confirm and cancel listeners can dismiss it; each call to
     * showLogoutDialog replaces it with a new dialog.
     */
    private Dialog dialog;

    /**
     * Shown unchanged when the scan totals zero bytes, because the background task only reformats
     * this value for positive sizes.
     */
    private String cacheSize = "0KB";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
        tvVersion.setText(getVersion());
        // The scan runs off the main thread, and tvCacheSize is filled in later through
        // runOnUiThread.
        caculateCacheSize();
    }

    /**
     * Builds a confirm/cancel dialog sized to the screen width; confirm dismisses it and starts
     * the logout request, and cancel only dismisses it.
     */
    private void showLogoutDialog() {
        dialog = new Dialog(this, R.style.DialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(v);
        TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        tvContent.setText(ResUtil.getString(R.string.setting_logout_confirm_alert_title));
        tvConfirm.setText(ResUtil.getString(R.string.confirm));
        tvCancel.setText(ResUtil.getString(R.string.cancel));

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Integer division happens before the multiplication, so the width is truncated: 1080 px
        // gives 108*8 = 864, and 1085 px also gives 864.
        lp.width = width / 10 * 8;
        mWindow.setAttributes(lp);
        dialog.show();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadingAnimator.start();
                RequestApi.getLogout(new JsonResponseHandler<LogOutBean>() {
                    @Override
                    public void onSuccess(LogOutBean responseEntity) {
                        loadingAnimator.stop();
                        // When OK() is false, nothing happens beyond stopping the animation, so
                        // the user stays logged in and this screen stays open.
                        if (responseEntity.OK()) {
                            if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                                ToastUtils.showShort(responseEntity.getMessage().getText());
                            }
                            // Login flag, saved user info and cookies are cleared before
                            // HomeActivity is restarted, so the new instance starts from a
                            // logged-out state.
                            NTFBaseApplication.getInstance().mIsUserLogin = false;
                            NTFBaseApplication.getInstance().saveUserInfo(null);
                            NTFBaseApplication.getInstance().setCookiesInfo("");
                            RequestOnlyUpdate.sendCommonDynamicRequest();
                            // The running HomeActivity is finished through AppManager before a new
                            // one is started with the address chosen below.
                            AppManager.getAppManager().finishActivity(HomeActivity.class);
                            if (NTFApplication.getInstance().isApiOffline) {
                                SettingActivity.H5_MAIN = "http://h5.rd.shop.example/collection/redm/index";
                            } else {
                                SettingActivity.H5_MAIN = "http://h5.shop.example/collection/redm/index";
                            }
                            Bundle mBundle = new Bundle();
                            mBundle.putString("browser_url", H5_MAIN);
                            mBundle.putString("title", "红楼");
                            UIHelper.showActivity(SettingActivity.this, HomeActivity.class,mBundle);
                            defaultRightFinish();
                        }
                    }

                    @Override
                    public void onFailure(String errorName, Throwable throwable, String response) {
                        loadingAnimator.stop();
                        // A non-empty error body is parsed as BaseData and toasted only when its
                        // action is "toast" and it has text; an empty body toasts the error name
                        // instead.
                        if (!StringUtils.isEmpty(response)) {
                            BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                            if ("toast".equals(baseData.getMessage().getAction()) && !StringUtils.isEmpty(baseData.getMessage().getText())) {
                                ToastUtils.showShort(baseData.getMessage().getText());
                            }
                        } else {
                            ToastUtils.showShort(errorName);
                        }
                    }
                });
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    @OnClick({R.id.rlClose, R.id.rlPersonal, R.id.rlAbout, R.id.rlFeedback, R.id.rlExitLogin, R.id.rlClearCache})
    public void onClick(View view) {
        // Read once per tap; only the about and feedback rows use it, and both do nothing when it
        // is null.
        Init initData = NTFBaseApplication.getInstance().getInitInfo();
        switch (view.getId()) {
            case R.id.rlClose:
                defaultRightFinish();
                break;
            case R.id.rlPersonal:
                UIHelper.showActivity(this, PersonalActivity.class);
                break;
            case R.id.rlAbout:
                MobclickAgent.onEvent(this, "settings_aboutUs_tap");
                if (initData != null) {
                    String about_usUrl = initData.getUrl_setting().getAbout_us();
                    UIHelper.showWebView(this, about_usUrl, ResUtil.getString(R.string.about));
                }
                break;
            case R.id.rlFeedback:
                MobclickAgent.onEvent(this, "settings_feedback_tap");
                if (initData != null) {
                    conversationWrapper();
                }
                break;
            case R.id.rlClearCache:
                UIHelper.clearAppCache(SettingActivity.this);
                // The label is reset directly rather than by rescanning, so it reads "0KB" even if
                // clearing left some files behind.
                tvCacheSize.setText("0KB");
                break;
            case R.id.rlExitLogin:
                MobclickAgent.onEvent(this, "settings_logOut_tap");
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the installed package's versionName; if the lookup throws, the error is logged and
     * an empty string is returned.
     */
    public String getVersion() {
        String versionName = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return versionName;
    }

    /**
     * Adds up the sizes of the app files directory, the cache directory and the portrait save path
     * on a background task, then posts the formatted total to tvCacheSize on the UI thread.
     */
    private void caculateCacheSize() {
        EasyTask.addTask(new Runnable() {
            @Override
            public void run() {
                long fileSize = 0;
                File filesDir = getFilesDir();
                File cacheDir = getCacheDir();

                fileSize += FileUtil.getDirSize(filesDir);
                fileSize += FileUtil.getDirSize(cacheDir);

                File portraitFile = new File(NTFAppConfig.PORTRAIT_FILE_SAVEPATH);
                fileSize += FileUtil.getDirSize(portraitFile);

                if (fileSize > 0)
                    cacheSize = FileUtil.formatFileSize(fileSize);

                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCacheSize.setText(cacheSize);
                    }
                });
            }
        });
    }
    /**
     * Ties the request made in conversationWrapper to the branch in onRequestPermissionsResult, so
     * both places must use the same value.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE=1;//权限请求码
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch(requestCode){
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // Only the first entry is checked because exactly one permission is requested; an
                // empty result, as from a cancelled request, or a denial leaves feedback
                // unstarted.
                if(grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    conversationWrapper();
                }
                break;
            default:
                break;
        }
    }
    /**
     * When write permission is missing, this method requests it and returns; after the grant, the
     * callback calls it again, the check passes and conversation runs.
     */
    private void conversationWrapper(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }
    private void conversation(){
    }
}
