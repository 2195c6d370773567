/*
 * Hosts the app's main screen, where a bottom tab bar switches among three fragments that share
 * one content frame, and the message and profile tabs require a logged-in user. On create it makes
 * the status bar translucent, starts the media playback service, wires the tab listener, selects
 * the first tab and checks read-storage permission. A "main_tab" extra of "notification" marks the
 * message tab as selected instead. While resumed, a receiver handles audio and intercept
 * broadcasts; it is registered in onResume and unregistered in onPause. A second back press within
 * three seconds asks the app manager to finish all activities.
 */
package com.quatarel.newthefair.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.ui.fragment.CommunityFragment;
import com.quatarel.newthefair.ui.fragment.HomeFragment;
import com.quatarel.newthefair.ui.fragment.MineFragment;
import com.quatarel.newthefair.ui.fragment.MsgFragment;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.MainBottomView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */
public class MainActivity extends NTFBaseActivity{
    /**
     * Index of the tab whose fragment is shown: 0 community, 1 messages, 2 profile. showDetails
     * moves it to 1 or 2 only while the user is logged in, and onResume reselects it in the bottom
     * bar.
     */
    public int currentIndex = 0;
    @Bind(R.id.bottomView)
    MainBottomView bottomView;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int EXTERNAL_STORAGE = 1;
    private static final String TAG = MainActivity.class.getSimpleName();
    private FragmentManager mFragmentMan;
    private List<Fragment> fragments;
    private Fragment communityFragment,msgFragment,mineFragment, homeFragment;
    private int type = 0;

    /**
     * Prefix of the data URI for this app's details page in system settings, completed with
     * getPackageName() in startAppSettings.
     */
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案
    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        //设置状态栏透明
        StatusBarUtil.setTranslucent(this, 0);
        // 解决隐藏导航条
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // FLAG_LAYOUT_NO_LIMITS lets the window draw under the system bars; showDetails clears it
        // for tab 0 and adds it back for the other tabs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Uses startService rather than bindService, so the service's lifetime is not tied to a
        // binding from this activity.
        startService();

        // Must be set before the tab listener can fire, because showDetails begins every
        // transaction on this manager.
        mFragmentMan = getSupportFragmentManager();
        initTab();
        initHomeFragment();
        // Launch extras may be missing; only a "main_tab" value equal to "notification" changes
        // the bar, setting tabs 0 and 2 to normal and tab 1 to selected.
        if(getIntent() != null && getIntent().getExtras() != null){
            Bundle mBundle = getIntent().getExtras();
            if(mBundle.containsKey("main_tab")){
                String mainTab = mBundle.getString("main_tab","");
                if(!StringUtils.isEmpty(mainTab)
                        &&mainTab.equals("notification")){
                    bottomView.setNormalState(0);
                    bottomView.setNormalState(2);
                    bottomView.setSelectedState(1);
                }
            }
        }
        // Runs after the screen is set up; when READ_EXTERNAL_STORAGE is not granted, it either
        // shows the explanation dialog or asks the system for it.
        checkAndRequestPermission();
    }

    /**
     * Sends every tab change from the bottom bar to showDetails, then marks tab 0 as the starting
     * selection.
     */
    public void initTab(){
        bottomView.setOnItemChangedListener(new MainBottomView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int currentid) {
                showDetails(currentid);
            }
        });
        bottomView.setSelectedState(0);
    }

    public void initHomeFragment(){
    }

    /**
     * Hides, inside the given transaction, every tab fragment created so far, so that after
     * showDetails adds or shows one, only that one is visible. Fragments not yet created are null
     * and skipped.
     */
    public void hideFragment(FragmentTransaction ft) {
        // 如果不为空，就先隐藏起来
        if (communityFragment != null) {
            ft.hide(communityFragment);
        }
        if (msgFragment != null) {
            ft.hide(msgFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }

    /**
     * For ids 1 or 2 with no logged-in user, it opens the phone login page and leaves currentIndex
     * unchanged, so the old tab is hidden and then shown again. For example, on tab 0, tapping 2
     * while logged out opens login and keeps fragment 0 on screen. Other ids are taken as they
     * are; an id outside 0 to 2 hides all fragments and shows none.
     */
    public void showDetails(int currentId){
        if(currentId ==1 || currentId ==2){
            if(!NTFBaseApplication.getInstance().mIsUserLogin){
                UIHelper.showLogin(this, SimpleLoginPage.LOGIN_PHONE);
            }else{
                currentIndex = currentId;
            }
        }else{
            currentIndex = currentId;
        }
        FragmentTransaction transaction = mFragmentMan.beginTransaction();
        Map<String, String> event = new HashMap<String, String>();
        hideFragment(transaction);
        // Each case logs a tap event to analytics. It creates and adds its fragment on the first
        // visit and only shows it afterwards, so the fragment instance is kept between switches.
        switch (currentIndex) {
            case 0://将要显示的fragment
                MobclickAgent.onEvent(this, "TabOfHomepage_tap");
                if(communityFragment==null){
                    communityFragment = new CommunityFragment();
                    transaction.add(R.id.content_frame, communityFragment);
                }else{
                    transaction.show(communityFragment);
                }
                break;
            case 1:
                MobclickAgent.onEvent(this, "TabOfMessage_tap");
                if (msgFragment == null) {
                    msgFragment = new MsgFragment();
                    transaction.add(R.id.content_frame, msgFragment);
                } else {
                    transaction.show(msgFragment);
                }
                break;
            case 2:
                MobclickAgent.onEvent(this, "TabOfUserCenter_tap");
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content_frame, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
            default:
                break;
        }
        // Tab 0 gets a solid black status bar and a layout no longer extended under the bars; the
        // other tabs get the same translucent full-screen setup as onCreate.
        if(currentIndex==0){
            //设置状态栏颜色
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }else{
            StatusBarUtil.setTranslucent(this, 0);
            // 解决隐藏导航条
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // The hide, add and show steps take effect only once this commit runs.
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True during the three-second window after the first back press. It is static, so the value
     * is shared by all instances of this activity.
     */
    private static Boolean isQuit = false;
    /**
     * Resets isQuit when the delayed message sent from onKeyDown arrives, which closes the
     * double-press window.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isQuit = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First back press sets isQuit, shows a toast and schedules the reset after 3000 ms. A
        // second press before the reset ends the app's activities; a press after the reset starts
        // the cycle again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true;
                ToastUtils.showShort(ResUtil.getString(R.string.then_click_one_exit_procedure));
                mHandler.sendEmptyMessageDelayed(0, 3000);
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
        }
        return false;
    }

    /**
     * Opens HomeMenuActivity with request code 100; onActivityResult here only forwards to super.
     */
    public void openMenu() {
        UIHelper.showBackForResult(MainActivity.this, 100, HomeMenuActivity.class);
    }

    /**
     * 启动音频播放服务
     */
    public void startService(){
        Intent bindIntent = new Intent(this, MediaPlayerService.class);
        startService(bindIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, so the receiver is registered only while the
        // activity is resumed.
        registerReceiver();
        // 检测服务器相关状态
        RequestOnlyUpdate.getCheckServerStatus(this);
        // When logged out, tabs 1 and 2 are reset to normal and currentIndex is reselected;
        // currentIndex can still be 1 or 2 if the user logged out while this screen was in the
        // background.
        if(!NTFBaseApplication.getInstance().mIsUserLogin){
            bottomView.setNormalState(1);
            bottomView.setNormalState(2);
            bottomView.setSelectedState(currentIndex);
        }
        if (homeFragment != null) {
           ((HomeFragment) homeFragment).setAudioStatus();
        }
    }

    /**
     * 检查并请求权限
     */
    private void checkAndRequestPermission() {
        // Three outcomes: permission already granted does nothing; if the system advises a
        // rationale, the help dialog is shown; otherwise the permission is requested under
        // EXTERNAL_STORAGE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showMissingPermissionDialog();

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE);

                // EXTERNAL_STORAGE is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // A cancelled request arrives with empty arrays and, like a denial, shows the help
            // dialog. A grant needs no further action.
            case EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // Permission Denied
                    showMissingPermissionDialog();
                }
                return;
            }
        }
    }

    /**
     * 显示提示对话框
     */
    private void showMissingPermissionDialog() {
        // The dialog is not cancelable, so it closes only through Quit, which dismisses it, or
        // Settings, which opens the app details page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);

        // 拒绝, 关闭对话框
        builder.setNegativeButton(R.string.quit,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });

        builder.setCancelable(false);

        builder.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }

    /**
     * Filled in by sconnection's callbacks: null and false until a connection arrives, and reset
     * on disconnect.
     */
    public MediaPlayerService mService = null;
    public boolean isBindService = false;
    public MediaPlayerService.MyBinder myBinder;

    ServiceConnection sconnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (MediaPlayerService.MyBinder) service;
            mService = myBinder.getService();
            isBindService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBindService = false;
            mService = null;
        }

    };

    /**
     * 注册所有广播
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.audio.stop.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.start.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.completion.BROADCAST");
        filter.addAction("com.quatarel.newthefair.progress.completion.BROADCAST");
        filter.addAction("com.quatarel.newthefair.START.INTERCEPTBROADCAST");
        filter.addAction("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST");
        // Priority only orders delivery of ordered broadcasts; it has no effect on normal
        // sendBroadcast delivery.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mReceiver, filter);
    }

    /**
     * 解注册所有广播
     */
    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!StringUtils.isEmpty(intent.getAction())) {
                // The NOT.START intercept action replaces this screen with InterceptActivity by
                // starting it and finishing this activity.
                if (intent.getAction().equals("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST")) {
                    UIHelper.showActivity(MainActivity.this, InterceptActivity.class);
                    finish();
                }else if ("com.quatarel.newthefair.audio.start.BROADCAST".equals(intent.getAction())) {
                    String audioUrl = intent.getExtras().getString("audioUrl","");
                } else if ("com.quatarel.newthefair.audio.stop.BROADCAST".equals(intent.getAction())) {
                    // 停止播放时无需处理
                }else if("com.quatarel.newthefair.audio.completion.BROADCAST".equals(intent.getAction())){
                    //播放完成
                    if (homeFragment != null) {
                        ((HomeFragment)homeFragment).completion();
                    }
                }else if("com.quatarel.newthefair.progress.completion.BROADCAST".equals(intent.getAction())){
                    //更新播放进度
                    String currentTimeProgress = intent.getExtras().getString("currentTimeProgress", "00:00/00:00");
                    // Progress extras fall back to "00:00/00:00" and 0 when the keys are absent;
                    // the values are forwarded only when homeFragment is set.
                    int currentProgress = intent.getExtras().getInt("currentProgress", 0);
                    if (homeFragment != null) {
                        ((HomeFragment)homeFragment).updateTime(currentTimeProgress, currentProgress);
                    }
                }
            }
        }
    };
}
