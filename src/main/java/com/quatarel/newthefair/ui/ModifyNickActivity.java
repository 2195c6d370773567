/*
 * Lets the logged-in user change their nickname. onCreate prefills the field with the stored nick.
 * A confirm click trims the input, starts the loading animator and calls update with type "nick".
 * The response handler stops the animator, shows any server toast, and on success writes the new
 * nick into the cached login user and closes the screen.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.quatarel.newthefair.api.bean.part.TFUser;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.view.ClearEditText;
import com.quatarel.newthefair.view.LoadingAnimator;

/**
 * 更新昵称
 */
public class ModifyNickActivity extends NTFBaseActivity {

    private static final String TAG = ModifyNickActivity.class.getSimpleName();

    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvConfirm)
    TextView tvConfirm;
    @Bind(R.id.etNickName)
    ClearEditText etNickName;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nickname);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
        // The field is prefilled only when a user is logged in and has a non-empty nick.
        TFUser user = NTFApplication.getInstance().getLoginUser();
        if (null != user && !StringUtils.isEmpty(user.getNick())) {
            etNickName.setText(user.getNick());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * modifyData is final because the anonymous handler reads it after the request returns, to
     * update the cached user.
     */
    public void update(String type, final String modifyData) {
        RequestApi.saveUserInfo(type, modifyData, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (loadingAnimator != null) loadingAnimator.stop(); // 离开界面后才回来时，视图已解绑
                // Only code 0 counts as success. Any other code leaves the screen open with the
                // animator stopped, so the user can edit and retry.
                if (responseEntity.getCode() == 0) {
                    if ("toast".equals(responseEntity.getMessage().getAction())) {
                        if (!StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                            ToastUtils.showShort(responseEntity.getMessage().getText());
                        }
                    }
                    TFUser user = NTFApplication.getInstance().getLoginUser();


                    // The cached user takes the value that was sent, not anything from the
                    // response. It is then persisted so other screens read the new nick.
                    user.setNick(modifyData);

                    NTFApplication.getInstance().saveUserInfo(user);
                    finish();
                }
            }

            @Override
            public void onFailure(String msg, Throwable e, String json) {
                if (loadingAnimator != null) loadingAnimator.stop();
                // When the failure carries a JSON body, its message is toasted as on success and
                // the screen closes sliding right. With no body, the raw msg is toasted and the
                // screen stays open.
                if (!StringUtils.isEmpty(json)) {
                    BaseData baseData = JsonUtils.parseJson(json, BaseData.class);
                    if ("toast".equals(baseData.getMessage().getAction())) {
                        if (!StringUtils.isEmpty(baseData.getMessage().getText())) {
                            ToastUtils.showShort(baseData.getMessage().getText());
                        }
                    }
                    defaultRightFinish();
                } else {
                    ToastUtils.showShort(msg);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator is released before unbinding, while the bound field is still set.
        loadingAnimator.destroyView();
        ButterKnife.unbind(this);
    }

    @Override
    @OnClick({R.id.rlBack, R.id.tvConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                defaultRightFinish();
                break;
            case R.id.tvConfirm:
                // The input is trimmed, so "   " has length 0 and shows the please-enter-content
                // toast instead of sending a request.
                String nickname = etNickName.getText().toString().trim();
                if (nickname.length() > 0) {
                    loadingAnimator.start();
                    update("nick", nickname);
                } else {
                    ToastUtils.showShort(ResUtil.getString(R.string.please_enter_content));
                }
                break;
        }
    }
}
