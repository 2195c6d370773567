/*
 * Phone-and-password login screen. When the next button's ripple animation completes, the phone
 * number and password are checked and a password login request is sent while a loading animation
 * runs. On success the returned user is saved on the application instance and the hosting
 * LoginActivity's exitLogin is called. On failure the server's toast text is shown, and a returned
 * redirect URL is passed to UrlScheme.login with the mobile number attached. The captcha link
 * opens the phone-code login page and finishes the current activity.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.RedirectUrlBean;
import com.quatarel.newthefair.api.bean.part.TFUser;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.ClearEditText;
import com.quatarel.newthefair.view.LoadingAnimator;
import com.quatarel.newthefair.view.RippleView;
import com.umeng.analytics.MobclickAgent;

public class LoginPhonePwdFragment extends BaseFragment {
    private static final String TAG = LoginPhonePwdFragment.class.getSimpleName();

    @Bind(R.id.etPhone)
    ClearEditText etPhone;
    @Bind(R.id.etPasswd)
    ClearEditText etPasswd;
    @Bind(R.id.tvCaptchaLogin)
    TextView tvCaptchaLogin;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;
    @Bind(R.id.rvNextBtn)
    RippleView rvNextBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_phone_pwd_fragment, container, false);
        // Binding must happen before initRippleView, which dereferences rvNextBtn.
        ButterKnife.bind(this, view);
        initRippleView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animator is torn down before unbinding, while the field still holds the view.
        loadingAnimator.destroyView();
        // Unbinding clears the bound fields, which is what the null checks in the login callbacks
        // rely on when a response arrives after the view is gone.
        ButterKnife.unbind(this);
    }

    public void initRippleView() {
        // Validation runs when the ripple finishes rather than on the raw click, so the rvNextBtn
        // case routed to onClick does nothing there.
        rvNextBtn.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String mobile = etPhone.getText().toString().trim();
                String passwd = etPasswd.getText().toString().trim();
                // Only an 11-character string starting with "1" passes: "13800000000" is accepted,
                // a 10-character entry fails on length, and "23800000000" fails on its first
                // character.
                if (mobile.length() != 11 || (mobile.length() > 0 && !"1".equals(mobile.substring(0, 1)))) {
                    etPhone.setShakeAnimation();
                    ToastUtils.showShort(ResUtil.getString(R.string.phone_err));
                } else if (passwd.length() < 1) {
                    etPasswd.setShakeAnimation();
                    ToastUtils.showShort(ResUtil.getString(R.string.passwd_err));
                } else {
                    loginPwd(mobile, passwd);
                }
            }
        });
    }

    @OnClick({R.id.tvCaptchaLogin, R.id.rvNextBtn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCaptchaLogin:
                MobclickAgent.onEvent(getActivity(), "login_loginWithSecurityCode");
                UIHelper.showLogin(getActivity(), SimpleLoginPage.LOGIN_PHONE, null);
                // The current activity is closed right after the phone-code login page is shown.
                getActivity().finish();
                break;
        }
    }

    public void loginPwd(final String mobile, String passwd) {
        loadingAnimator.start();
        // The two empty strings fill arguments that this password flow does not supply.
        RequestApi.loginPwd("password", mobile, "", passwd, "", new JsonResponseHandler<CommonDynamicBean>() {
            @Override
            public void onSuccess(CommonDynamicBean responseEntity) {
                // A null field means the view was destroyed and unbound, so no widget may be
                // touched.
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                // A nonzero code only stops the animator and gives no further feedback.
                if (responseEntity.getCode() == 0) {
                    if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                    }

                    TFUser user = responseEntity.getResult().getUser();
                    NTFApplication.getInstance().saveUserInfo(user);
                    // The cast requires this fragment to be hosted by LoginActivity.
                    LoginActivity loginActivity = (LoginActivity) getActivity();
                    loginActivity.exitLogin();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();

                // An empty response body has nothing to parse, so the error name is shown instead.
                if (!StringUtils.isEmpty(response)) {
                    RedirectUrlBean redirectUrl = JsonUtils.parseJson(response, RedirectUrlBean.class);
                    if (redirectUrl != null && "toast".equals(redirectUrl.getMessage().getAction()) && !StringUtils.isEmpty(redirectUrl.getMessage().getText())) {
                        ToastUtils.showShort(redirectUrl.getMessage().getText());
                    }

                    if (redirectUrl != null && redirectUrl.getResult() != null && redirectUrl.getResult().getRedirect_url() != null) {
                        String urlStr = redirectUrl.getResult().getRedirect_url();
                        // Redirects of 10 characters or fewer are ignored.
                        if (!StringUtils.isEmpty(urlStr) && urlStr.length() > 10) {
                            // strip the query string, if any
                            int queryStart = urlStr.indexOf("?");
                            // Everything from the first "?" onward is dropped, so only the part
                            // before it is passed on.
                            String url = queryStart >= 0 ? urlStr.substring(0, queryStart) : urlStr;
                            Bundle mBundle = new Bundle();
                            // The mobile number travels in the bundle; this is why the mobile
                            // parameter is final and visible to this callback.
                            mBundle.putString("mobile", mobile);
                            UrlScheme.login(getActivity(), url, mBundle);
                        }
                    }
                } else {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }
}
