/*
 * Shows a user's profile by hosting MineFragment full-screen for the uid passed in the launching
 * intent. onCreate reads the uid, shows a toast and finishes if it is empty, then initFragment
 * places a MineFragment carrying that uid in the content_frame container.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.fragment.MineFragment;

/**
 * description: 用户信息  页面 共用我的
 *
 */
public class UserInfoActivity extends NTFBaseActivity {


    private static final String TAG = UserInfoActivity.class.getSimpleName();

    private String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // Lays content out behind the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window extend
        // past the screen bounds, so the fragment draws edge to edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        Bundle mBundle = getIntent().getExtras();
        // The fallback value is the field's current value, null on a fresh create, so a missing
        // extra leaves uid empty and triggers the check below.
        uid = mBundle.getString("uid", uid);
        if(StringUtils.isEmpty(uid)){
            ToastUtils.showShort(ResUtil.getString(R.string.user_info_not_found));
            defaultRightFinish();
        }
        initFragment();
    }

    public void initFragment() {
        Fragment myFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        myFragment = new MineFragment();
        ((MineFragment) myFragment).setUid(uid);
        // setUid has already run before this transaction is committed, so the fragment holds the
        // uid by the time it is attached; replace removes any fragment already in content_frame.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, myFragment);
        ft.commit();
    }
}
