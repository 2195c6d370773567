/*
 * Collects a new user's avatar, nickname, gender and password and sends them to the server to
 * finish registration. Picking an avatar opens the gallery through the host activity; the chosen
 * bitmap is shown and uploaded at once, and the image id returned is kept in avatar. After the
 * next button's ripple ends, the nickname and password are checked and registUserInfo sends them
 * with whatever avatar id is stored then. On success the returned user is saved, home data is
 * requested again, and the activity either follows the redirect URL or leaves login.
 */
package com.quatarel.newthefair.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.UploadAvatarBean;
import com.quatarel.newthefair.api.bean.part.CommonDynamic;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.ClearEditText;
import com.quatarel.newthefair.view.LoadingAnimator;
import com.quatarel.newthefair.view.RippleView;

import java.io.IOException;

/**
 * 完善个人信息
 * 短信登录的新用户设置头像、昵称、性别和登录密码
 */
public class LoginSettingPersonalFragment extends BaseFragment {
    /**
     * Log tag for the image-decoding failure below.
     */
    private static final String TAG = LoginSettingPersonalFragment.class.getSimpleName();

    /** 从相册选择头像 */
    private static final int REQUEST_PICK_AVATAR = 1;

    /**
     * Views bound by ButterKnife in onCreateView and reset by unbind in onDestroyView; the network
     * callbacks test loadingAnimator for null to tell that the view is gone.
     */
    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.etNickName)
    ClearEditText etNickName;
    @Bind(R.id.rbFemale)
    RadioButton rbFemale;
    @Bind(R.id.etPasswd)
    ClearEditText etPasswd;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;
    @Bind(R.id.rvNextBtn)
    RippleView rvNextBtn;

    /** 上传后的头像id */
    private String avatar = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_setting_personal_fragment, container, false);
        // Binding has to come before initRippleView, which uses rvNextBtn.
        ButterKnife.bind(this, view);
        initRippleView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animator is torn down before unbind clears the field; after that, late callbacks see
        // null and return early.
        loadingAnimator.destroyView();
        ButterKnife.unbind(this);
    }

    public void initRippleView() {
        // Validation runs in the ripple-complete callback, so the action fires only once the
        // ripple animation ends.
        rvNextBtn.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String nick = etNickName.getText().toString().trim();
                String passwd = etPasswd.getText().toString().trim();
                // Both fields are trimmed first, so a nickname of only spaces counts as empty; the
                // nickname is checked before the password, so only one error shows at a time.
                if (nick.length() < 1) {
                    etNickName.setShakeAnimation();
                    ToastUtils.showShort(ResUtil.getString(R.string.please_enter_content));
                } else if (passwd.length() < 1) {
                    etPasswd.setShakeAnimation();
                    ToastUtils.showShort(ResUtil.getString(R.string.passwd_err));
                } else {
                    // Gender is sent as female when rbFemale is checked and male otherwise,
                    // including when neither button is checked.
                    registUserInfo(nick, rbFemale.isChecked() ? "female" : "male", passwd);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.ivAvatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAvatar:
                // 结果由LoginActivity.onActivityResult转给本页
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Because the activity starts it, the request code is not rewritten with a
                // fragment index, so onActivityResult here can match REQUEST_PICK_AVATAR directly
                // once the result is passed on.
                getActivity().startActivityForResult(intent, REQUEST_PICK_AVATAR);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or null data is ignored, leaving the previous avatar image and id in
        // place.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // Decodes the full image through the content resolver; an IOException is only
                // logged, so the avatar is neither shown nor uploaded.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                ivAvatar.setImageBitmap(bitmap);
                uploadAvatar(bitmap);
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(Bitmap bitmap) {
        loadingAnimator.start();
        RequestApi.uploadAvatar(bitmap, new JsonResponseHandler<UploadAvatarBean>() {
            @Override
            public void onSuccess(UploadAvatarBean responseEntity) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                // Only code 0 stores the id; any other code keeps the previous id and shows
                // nothing.
                if (responseEntity.getCode() == 0) {
                    avatar = responseEntity.getResult().getImg_id();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                ToastUtils.showShort(errorName);
            }
        });
    }

    /**
     * 提交个人信息
     */
    public void registUserInfo(String nick, String sex, String passwd) {
        loadingAnimator.start();
        // avatar is read at call time, so an id from an upload that completes later is not part of
        // this request.
        RequestApi.registUserInfo(nick, avatar, sex, passwd, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                if (responseEntity.getCode() == 0) {
                    // A toast appears only when the server message's action is toast and its text
                    // is non-empty.
                    if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                    }
                    // 返回结果同登录接口：user 和 redirect_url
                    CommonDynamic dynamic = JsonUtils.parseJson(String.valueOf(responseEntity.getResult()), CommonDynamic.class);
                    if (dynamic != null && dynamic.getUser() != null) {
                        NTFApplication.getInstance().saveUserInfo(dynamic.getUser());
                    }
                    // 首页数据重刷（同时取回登录用户）
                    RequestOnlyUpdate.sendCommonDynamicRequest();

                    if (dynamic != null && !StringUtils.isEmpty(dynamic.getRedirect_url())) {
                        String urlStr = dynamic.getRedirect_url();
                        // The query string is cut off before routing: a redirect of a/b?x=1
                        // becomes a/b, and with no question mark indexOf gives -1 and the whole
                        // URL is used.
                        int queryStart = urlStr.indexOf("?");
                        String url = queryStart >= 0 ? urlStr.substring(0, queryStart) : urlStr;
                        UrlScheme.actionUrl(getActivity(), url);
                        // Finishing the activity closes the whole login flow along with this page.
                        getActivity().finish();
                    } else {
                        // The cast requires the host to be LoginActivity; with no redirect,
                        // exitLogin ends the flow there.
                        LoginActivity loginActivity = (LoginActivity) getActivity();
                        loginActivity.exitLogin();
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                // With a response body, the server's message decides what shows, and a body
                // without a toast action shows nothing; with an empty body the error name is
                // toasted instead.
                if (!StringUtils.isEmpty(response)) {
                    BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                    if (baseData != null && "toast".equals(baseData.getMessage().getAction()) && !StringUtils.isEmpty(baseData.getMessage().getText())) {
                        ToastUtils.showShort(baseData.getMessage().getText());
                    }
                } else {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }
}
