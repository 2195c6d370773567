/*
 * Shows the logged-in user's nickname and description and opens a separate edit screen for each.
 * Views are bound in onCreate and unbound in onDestroy. The text is filled in onResume rather than
 * onCreate, so values saved on the edit screens appear when the user comes back.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFUser;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.utils.UIHelper;

/**
 * 个人信息
 * 显示登录用户的昵称和简介，点击进入修改页面
 */
public class PersonalActivity extends NTFBaseActivity {

    @Bind(R.id.tvNick)
    TextView tvNick;
    @Bind(R.id.tvDesc)
    TextView tvDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从修改页面返回时刷新
        TFUser user = NTFApplication.getInstance().getLoginUser();
        // With no logged-in user, both text views keep whatever the layout gave them.
        if (user != null) {
            tvNick.setText(user.getNick());
            tvDesc.setText(user.getDesc());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    @OnClick({R.id.rlBack, R.id.rlNick, R.id.rlDesc})
    public void onClick(View view) {
        // Back closes the page through defaultRightFinish, and the nickname and description rows
        // each open their own edit activity. Any other id is ignored.
        switch (view.getId()) {
            case R.id.rlBack:
                defaultRightFinish();
                break;
            case R.id.rlNick:
                UIHelper.showActivity(this, ModifyNickActivity.class);
                break;
            case R.id.rlDesc:
                UIHelper.showActivity(this, ModifyDescActivity.class);
                break;
            default:
                break;
        }
    }
}
