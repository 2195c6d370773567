/*
 * Lets the logged-in user edit their profile description, first filling the editor with the stored
 * value. Confirm trims the text; if it is not empty, the screen starts the loading animation and
 * sends the text through RequestApi.saveUserInfo under type "desc". On response code 0 it writes
 * the new description into the cached login user, saves the user and closes. Server messages whose
 * action is "toast" are shown on both success and failure.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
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
import com.quatarel.newthefair.view.LoadingAnimator;

public class ModifyDescActivity extends NTFBaseActivity{

    private static final String TAG = ModifyNickActivity.class.getSimpleName();
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvConfirm)
    TextView tvConfirm;
    @Bind(R.id.editContent)
    EditText editContent;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_desc);
        ButterKnife.bind(this);

        //设置状态栏颜色
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));

        TFUser user = NTFApplication.getInstance().getLoginUser();
        // A null user or an empty stored description leaves the field blank.
        if (user!=null&&!StringUtils.isEmpty(user.getDesc())){
            editContent.setText(user.getDesc());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animator's view before ButterKnife.unbind, while the bound field still refers
        // to it.
        loadingAnimator.destroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 保存用户资料
     *
     * @param type 类型
     * @param data 内容
     */
    public void update(final String type, final String data) {
        // Both callbacks stop the loader first; loadingAnimator can be null here because unbind in
        // onDestroy clears bound fields and the response may arrive later.
        RequestApi.saveUserInfo(type, data, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (loadingAnimator != null) loadingAnimator.stop(); // 离开界面后才回来时，视图已解绑
                if ("toast".equals(responseEntity.getMessage().getAction())
                        && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                    ToastUtils.showShort(responseEntity.getMessage().getText());
                }
                // Only code 0 saves the new description and closes the screen; any other code
                // leaves the screen open with the text still in the editor, so the user can retry.
                if (responseEntity.getCode() == 0) {
                    TFUser user = NTFApplication.getInstance().getLoginUser();
                    user.setDesc(data);
                    NTFApplication.getInstance().saveUserInfo(user);
                    ModifyDescActivity.this.finish();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (loadingAnimator != null) loadingAnimator.stop();
                // A failure with a response body parses it as BaseData and shows its toast
                // message. Without a body, the errorName string is shown instead.
                if (!StringUtils.isEmpty(response)) {
                    BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                    if ("toast".equals(baseData.getMessage().getAction())
                            && !StringUtils.isEmpty(baseData.getMessage().getText())) {
                        ToastUtils.showShort(baseData.getMessage().getText());
                    }
                } else {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }


    @Override
    @OnClick({R.id.rlBack, R.id.tvConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                defaultRightFinish();
                break;
            case R.id.tvConfirm:
                // Trimming makes whitespace-only input count as empty: "   " gives length 0, so
                // only the prompt toast is shown and no request is sent.
                String desc = editContent.getText().toString().trim();
                if (desc.length()>0){
                    // Started before the request; each of the two callbacks stops it.
                    loadingAnimator.start();
                    update("desc",desc);
                }else{
                    ToastUtils.showShort(ResUtil.getString(R.string.please_enter_content));
                }
                break;
            default:
                break;
        }
    }
}
