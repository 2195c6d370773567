/*
 * Runs a login that needs a phone number, an SMS code and an image captcha. The arguments can
 * preload the number under "mobile" and a first Base64 captcha under "picCode". The next button
 * checks the inputs and calls loginPicCode, and the resend row calls getSmsCode; a successful send
 * starts a 60-second TimeCount that locks the row and shows the seconds left. When a server error
 * asks for an image code, getPicCode fetches one and either opens a dialog that sends the typed
 * code back through getSmsCode or swaps the captcha on the page.
 */
package com.quatarel.newthefair.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.ImgCaptchaBean;
import com.quatarel.newthefair.api.bean.LoginUserBean;
import com.quatarel.newthefair.api.bean.RedirectUrlBean;
import com.quatarel.newthefair.api.bean.SmsErrBean;
import com.quatarel.newthefair.api.bean.part.TFUser;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.utils.BitmapBase64;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.ClearEditText;
import com.quatarel.newthefair.view.LoadingAnimator;
import com.quatarel.newthefair.view.RippleView;

public class LoginPhonePwdPicFragment extends BaseFragment {
    private static final String TAG = LoginPhonePwdPicFragment.class.getSimpleName();

    @Bind(R.id.etPhone)
    ClearEditText etPhone;
    @Bind(R.id.etSmsCaptcha)
    ClearEditText etSmsCaptcha;
    @Bind(R.id.etPicCaptcha)
    ClearEditText etPicCaptcha;
    @Bind(R.id.rvNextBtn)
    RippleView rvNextBtn;
    @Bind(R.id.tvCaptchaTime)
    TextView tvCaptchaTime;
    @Bind(R.id.ivRefreshCaptcha)
    ImageView ivRefreshCaptcha;
    @Bind(R.id.ivCaptcha)
    ImageView ivCaptcha;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;//点击登录之后的等待屏
    @Bind(R.id.llResetGetSms)
    LinearLayout llResetGetSms;

    /**
     * A new countdown is created on each successful SMS send.
     */
    private TimeCount time;

    /**
     * Starts as the "mobile" argument; getSmsCode overwrites it with the phone field, and
     * getSmsCode's redirect bundle passes it on.
     */
    private String mobile;
    /**
     * Base64 image text from the arguments, decoded into ivCaptcha when the view is built.
     */
    private String picCode;

    /**
     * Dialog built by submitPicCode; it is reset to null when a successful send or a non-SMS image
     * fetch dismisses it.
     */
    private Dialog dialog;
    /**
     * These three views are looked up again on each submitPicCode call, so they always belong to
     * the newest dialog.
     */
    private ClearEditText etShowPicCaptcha;
    private ImageView ivSmsCaptcha;
    private Button btnPicSubmit;

    public LoginPhonePwdPicFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.login_phone_pwd_pic_fragment, container, false);
        // Binding must come before the arguments are applied, because etPhone and ivCaptcha are
        // written just below.
        ButterKnife.bind(this, v);

        Bundle b = getArguments();
        if (b != null) {
            if (b.containsKey("mobile")) {
                mobile = b.getString("mobile");
                etPhone.setText(mobile);
            }
            if (b.containsKey("picCode")) {
                picCode = b.getString("picCode");
                ivCaptcha.setImageBitmap(BitmapBase64.stringtoBitmap(picCode));
            }
        }

        initRippleView();
        // Before any countdown runs, the resend row is enabled and shows the resend label.
        llResetGetSms.setClickable(true);
        tvCaptchaTime.setText(ResUtil.getString(R.string.again_sms_captcha));
        return v;
    }

    public void initTime() {
        // 60 000 ms in steps of 1 000 ms gives roughly one onTick per second; the refresh icon
        // stays hidden until onFinish shows it again.
        time = new TimeCount(60000, 1000);
        time.start();
        ivRefreshCaptcha.setVisibility(View.GONE);
    }

    public void initRippleView() {
        rvNextBtn.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                String phone = etPhone.getText().toString().trim();
                String smsCaptcha = etSmsCaptcha.getText().toString().trim();
                String picCaptcha = etPicCaptcha.getText().toString().trim();
                // Once the length is 11, the inner test only checks that the first character is
                // "1": "12345678901" passes, while a 10-digit number or one starting with "2"
                // shakes the phone field.
                if (phone.length() == 11 && (phone.length() <= 0 || "1".equals(phone.substring(0, 1)))) {
                    // Each code must be 4 to 8 characters, inclusive. Fields are checked in order,
                    // so only the first bad field shakes and shows the toast.
                    if (smsCaptcha.length() < 4 || smsCaptcha.length() > 8) {
                        etSmsCaptcha.setShakeAnimation();
                        ToastUtils.showShort(ResUtil.getString(R.string.captcha_err));
                    } else if (picCaptcha.length() < 4 || picCaptcha.length() > 8) {
                        etPicCaptcha.setShakeAnimation();
                        ToastUtils.showShort(ResUtil.getString(R.string.captcha_err));
                    } else {
                        // The animator is stopped in loginPicCode's callbacks.
                        loadingAnimator.start();
                        loginPicCode(phone, smsCaptcha, picCaptcha);
                    }
                } else {
                    etPhone.setShakeAnimation();
                    ToastUtils.showShort(ResUtil.getString(R.string.phone_err));
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animator is destroyed before unbinding, because unbinding clears this field.
        loadingAnimator.destroyView();
        ButterKnife.unbind(this);
    }

    /**
     * rvNextBtn falls to the default branch; its real action runs through the ripple listener set
     * in initRippleView.
     */
    @OnClick({R.id.llResetGetSms, R.id.rvNextBtn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llResetGetSms:
                // An empty code sends the SMS request without an image code.
                getSmsCode("");
                break;
            default:
                break;
        }
    }

    public void getSmsCode(String code) {
        mobile = etPhone.getText().toString().trim(); // 短信发往输入框里的号码，与登录所用的一致
        loadingAnimator.start();
        // On code 0 this closes any open image dialog, shows the server toast if there is one, and
        // starts the countdown. A failure body may instead ask for an image code or give a
        // redirect.
        RequestApi.getSmsCode(mobile, code, new JsonResponseHandler<LoginUserBean>() {
            @Override
            public void onSuccess(LoginUserBean responseEntity) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                if (responseEntity.getCode() == 0) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    if ("toast".equals(responseEntity.getMessage().getAction())) {
                        if (!StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                            ToastUtils.showShort(responseEntity.getMessage().getText());
                        }
                    }
                    initTime();
                }
            }

            @Override
            public void onFailure(String error_msg, Throwable error, String jsonData) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                if (!StringUtils.isEmpty(jsonData)) {
                    final SmsErrBean smsErrBean = JsonUtils.parseJson(jsonData, SmsErrBean.class);
                    if (smsErrBean != null) {
                        if ("toast".equals(smsErrBean.getMessage().getAction())) {
                            if (!StringUtils.isEmpty(smsErrBean.getMessage().getText())) {
                                ToastUtils.showShort(smsErrBean.getMessage().getText());
                            }
                        }

                        // Either image-code action fetches a captcha using the returned url and
                        // params type; the return skips the redirect parsing below.
                        if (smsErrBean.getResult() != null && ("show_image_verify_code".equals(smsErrBean.getResult().getAction()) ||
                                "show_image_verify_code_floating_layer".equals(smsErrBean.getResult().getAction()))) {
                            getPicCode(smsErrBean.getResult().getUrl(), smsErrBean.getResult().getParams().getType());
                            return;
                        }
                    }

                    // The same body is parsed again in redirect form, so one response can be
                    // handled by both shapes.
                    RedirectUrlBean redirectUrlBean = JsonUtils.parseJson(jsonData, RedirectUrlBean.class);
                    if (redirectUrlBean != null && redirectUrlBean.getResult() != null && !StringUtils.isEmpty(redirectUrlBean.getResult().getRedirect_url())) {
                        String urlStr = redirectUrlBean.getResult().getRedirect_url();
                        if (!StringUtils.isEmpty(urlStr) && urlStr.length() > 10) {
                            String url = urlStr.contains("?") ? urlStr.substring(0, urlStr.indexOf("?")) : urlStr;
                            Bundle pBundle = new Bundle();
                            pBundle.putString("mobile", mobile);
                            UrlScheme.login(getActivity(), url, pBundle);
                            AppManager.getAppManager().finishActivity();
                        }
                    }
                } else {
                    // With no body, the transport message is shown as is.
                    ToastUtils.showShort(error_msg);
                }
            }
        });
    }

    /**
     * action is the params type from the error. "send_sms" means an image code is needed before an
     * SMS is sent, so it is shown in the dialog; any other type replaces the captcha on the page.
     */
    public void getPicCode(String url, final String action) {
        loadingAnimator.start();
        RequestApi.getImgCaptcha(url, action, new JsonResponseHandler<ImgCaptchaBean>() {
            @Override
            public void onSuccess(ImgCaptchaBean responseEntity) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                if (responseEntity.OK()) {
                    String imgStr = responseEntity.getResult().getVerify_img().getCode();
                    if ("send_sms".equals(action)) {
                        // A new dialog is built only when none exists or the current one is
                        // hidden; if it is already open, only the image is swapped.
                        if (dialog == null) {
                            submitPicCode();
                        } else if (!dialog.isShowing()) {
                            submitPicCode();
                        }
                        // Set after submitPicCode, so ivSmsCaptcha already points into the current
                        // dialog.
                        ivSmsCaptcha.setImageBitmap(BitmapBase64.stringtoBitmap(imgStr));
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        ivCaptcha.setImageBitmap(BitmapBase64.stringtoBitmap(responseEntity.getResult().getVerify_img().getCode()));
                    }
                }
            }

            @Override
            public void onFailure(String error_msg, Throwable error, String jsonData) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                // When a body is present, the failure is silent apart from stopping the animator.
                if (StringUtils.isEmpty(jsonData)) {
                    ToastUtils.showShort(error_msg);
                }
            }
        });
    }

    public void loginPicCode(String mobile, String smsCode, String imageCode) {
        RequestApi.loginPicCode(mobile, smsCode, imageCode, new JsonResponseHandler<CommonDynamicBean>() {
            @Override
            public void onSuccess(CommonDynamicBean responseEntity) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                // A user in the result completes the login: it is saved, a common request is sent,
                // and the host, cast to LoginActivity, runs exitLogin. With no user, the login
                // page opens with LOGIN_SETTING_PERSONAL and the host activity finishes.
                if (responseEntity.OK()) {
                    if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                    }
                    TFUser user = responseEntity.getResult().getUser();
                    if (user != null) {
                        NTFApplication.getInstance().saveUserInfo(user);
                        RequestOnlyUpdate.sendCommonDynamicRequest();
                        LoginActivity loginActivity = (LoginActivity) getActivity();
                        loginActivity.exitLogin();
                    } else {
                        UIHelper.showLogin(getActivity(), SimpleLoginPage.LOGIN_SETTING_PERSONAL, null);
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailure(String error_msg, Throwable error, String jsonData) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                if (!StringUtils.isEmpty(jsonData)) {
                    SmsErrBean smsErrBean = JsonUtils.parseJson(jsonData, SmsErrBean.class);
                    if (smsErrBean != null) {
                        if ("toast".equals(smsErrBean.getMessage().getAction())) {
                            if (!StringUtils.isEmpty(smsErrBean.getMessage().getText())) {
                                ToastUtils.showShort(smsErrBean.getMessage().getText());
                            }
                        }
                        if (smsErrBean.getResult() != null) {
                            // Unlike getSmsCode, only "show_image_verify_code" fetches a new
                            // captcha here, and there is no return, so redirect parsing still
                            // runs.
                            if ("show_image_verify_code".equals(smsErrBean.getResult().getAction())) {
                                getPicCode(smsErrBean.getResult().getUrl(), smsErrBean.getResult().getParams().getType());
                            }
                        }
                    }

                    RedirectUrlBean redirectUrlBean = JsonUtils.parseJson(jsonData, RedirectUrlBean.class);
                    if (redirectUrlBean != null && redirectUrlBean.getResult() != null) {
                        if (redirectUrlBean.getResult().getRedirect_url() != null) {
                            String urlStr = redirectUrlBean.getResult().getRedirect_url();
                            // Any non-empty redirect is used here, without the length check in
                            // getSmsCode.
                            if (!StringUtils.isEmpty(urlStr)) {
                                String url = urlStr.contains("?") ? urlStr.substring(0, urlStr.indexOf("?")) : urlStr;
                                Bundle mBundle = new Bundle();
                                // mobile here is loginPicCode's parameter, which hides the field,
                                // so the number passed on is the one that was submitted.
                                mBundle.putString("mobile", mobile);
                                UrlScheme.login(getActivity(), url, mBundle);
                                AppManager.getAppManager().finishActivity();
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(error_msg);
                }
            }
        });
    }

    public void submitPicCode() {
        dialog = new Dialog(getActivity(), R.style.DialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_submit_piccode, null);
        dialog.setContentView(view);
        etShowPicCaptcha = (ClearEditText) view.findViewById(R.id.etShowPicCaptcha);
        ivSmsCaptcha = (ImageView) view.findViewById(R.id.ivSmsCaptcha);
        btnPicSubmit = (Button) view.findViewById(R.id.btnPicSubmit);
        btnPicSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etShowPicCaptcha.getText().toString().trim();
                // An empty entry shakes the field. Otherwise the code goes to getSmsCode, whose
                // success closes this dialog.
                if (code.length() == 0) {
                    etShowPicCaptcha.setShakeAnimation();
                    ToastUtils.showShort(ResUtil.getString(R.string.please_enter_your_pic_captcha));
                } else {
                    getSmsCode(code);
                }
            }
        });

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The division runs first, so the width is rounded down to a tenth: 1085 px gives 108 * 8
        // = 864 px.
        lp.width = (width / 10) * 8;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * As an inner class it uses the fragment's views directly. The tvCaptchaTime null checks skip
     * updates that arrive after the views were unbound.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (tvCaptchaTime != null) {
                // When the count ends, the resend row is enabled again and the refresh icon shows.
                llResetGetSms.setClickable(true);
                tvCaptchaTime.setText(ResUtil.getString(R.string.again_sms_captcha));
                ivRefreshCaptcha.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvCaptchaTime != null) {
                // The row stays unclickable on every tick. The seconds come from integer division:
                // 59 500 ms left shows "59".
                llResetGetSms.setClickable(false);
                tvCaptchaTime.setText(String.format(ResUtil.getString(R.string.sms_receiving_time), (millisUntilFinished / 1000) + ""));
            }
        }
    }

}
