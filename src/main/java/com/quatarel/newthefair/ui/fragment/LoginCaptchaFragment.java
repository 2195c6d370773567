/*
 * Runs SMS-code login for the phone number passed in the fragment arguments. When the view is
 * created it asks for an SMS code straight away, and the ripple button then sends the typed code
 * to log in. If either server call fails with an action asking for an image check, getPicCode
 * fetches a picture captcha. For the "send_sms" type it shows a dialog whose submit button calls
 * getSmsCode again with the typed picture code; any other type hands off to the
 * password-plus-picture login page. A redirect URL in a failure body routes the user to another
 * login screen, and each successful send starts a 60-second countdown that locks the resend row.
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
import com.umeng.analytics.MobclickAgent;

/**
 * 短信验证码
 *
 */
public class LoginCaptchaFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = LoginCaptchaFragment.class.getSimpleName();

    /**
     * Picture-captcha dialog. It is null until submitPicCode first builds it and is set back to
     * null after a successful dismiss; callbacks check it so a second dialog is not stacked on an
     * open one.
     */
    private Dialog dialog;

    /**
     * Filled only from the "mobile" argument. If it stays null or empty, onCreateView sends the
     * user back to the phone-login page instead of requesting a code.
     */
    private String mobile = null;
    @Bind(R.id.tvPhone)
    TextView tvPhone;

    @Bind(R.id.etCaptcha)
    ClearEditText etCaptcha;
    @Bind(R.id.tvCaptchaTime)
    TextView tvCaptchaTime;
    @Bind(R.id.ivRefreshCaptcha)
    ImageView ivRefreshCaptcha;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;

    @Bind(R.id.rvNextBtn)
    RippleView rvNextBtn;
    @Bind(R.id.llResetGetSms)
    LinearLayout llResetGetSms;

    /**
     * These three views belong to the dialog layout, not the fragment layout, so ButterKnife does
     * not bind them; they are assigned each time submitPicCode runs and stay null before that.
     */
    private ClearEditText etShowPicCaptcha;
    private ImageView ivSmsCaptcha;
    private Button btnPicSubmit;

    /**
     * Countdown that drives the resend row. It is cancelled and cleared in onDestroyView so no
     * tick runs after the views are gone.
     */
    private TimeCount time;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.login_captcha_fragment,
                container, false);
        ButterKnife.bind(this, view);

        // Arguments are optional; without the key, mobile stays null and the empty check below
        // catches it.
        Bundle args = getArguments();
        if(args != null) {
            if (args.containsKey("mobile")) {
                mobile = args.getString("mobile");
                tvPhone.setText("+86 " + mobile);
            }
        }

        // The row starts clickable with the resend text, so the user can retry even if the first
        // automatic send fails and no countdown ever starts.
        llResetGetSms.setClickable(true);
        tvCaptchaTime.setText(ResUtil.getString(R.string.again_sms_captcha));

        initRippleView();

        if (StringUtils.isEmpty(mobile)) {
            UIHelper.showLogin(getActivity(),SimpleLoginPage.LOGIN_PHONE,null);
        }else {
            // An empty image code means a plain first request; the server can reply with an
            // image-check action, which leads into getPicCode.
            getSmsCode("");  //默认登陆获取短息验证码
        }

        return view;
    }

    public void initRippleView(){

        // Runs after the ripple animation ends, not on the raw click. The cast assumes the host is
        // LoginActivity, whose isCbSelect flag (privacy consent) must be set before anything is
        // sent.
        rvNextBtn.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                LoginActivity loginActivity = (LoginActivity) getActivity();
                if (!loginActivity.isCbSelect){
                    ToastUtils.showShort(ResUtil.getString(R.string.only_with_the_consent_of_the_privacy_policy_can_continue));
                } else {
                    // Input is trimmed, so a code made only of spaces counts as empty and only
                    // shakes the field.
                    String captcha = etCaptcha.getText().toString().trim();
                    if (captcha.length() == 0) {
                        etCaptcha.setShakeAnimation();
                        ToastUtils.showShort(ResUtil.getString(R.string.please_enter_your_sms_captcha));
                    }else {
                        // The loading animation started here is stopped inside loginSmsCode's
                        // callbacks.
                        loadingAnimator.start();
                        loginSmsCode(captcha);
                    }
                }
            }
        });
    }

    public void initTime(){
        // 60 000 ms total with a 1 000 ms interval. The first tick comes at start with about 60
        // 000 ms left, so the label counts down from 60, and the refresh icon stays hidden until
        // onFinish shows it again.
        time = new TimeCount(60 * 1000, 1000);
        time.start();
        ivRefreshCaptcha.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animator is destroyed before unbind because unbind nulls the field; the null field
        // is then what the pending network callbacks check to see that the screen has closed.
        loadingAnimator.destroyView();
        ButterKnife.unbind(this);
        if (time != null){
            time.cancel();
            time = null;
        }

    }

    @Override
    @OnClick({R.id.rvNextBtn,R.id.llResetGetSms})
    public void onClick(View view) {
        if (view.getId() == R.id.llResetGetSms) {
            getSmsCode("");
        }
    }

    //获取图片验证码
    public void getPicCode(String url,final String value){
        // url and value come from the failure response of a login or SMS request. value selects
        // the branch below: "send_sms" means sending the SMS needs a picture code, and any other
        // value means the password-plus-picture login page takes over.
        loadingAnimator.start();
        RequestApi.getImgCaptcha(url, value, new JsonResponseHandler<ImgCaptchaBean>() {
            @Override
            public void onSuccess(ImgCaptchaBean responseEntity) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                if (responseEntity.getCode() == 0) {
                    String code = responseEntity.getResult().getVerify_img().getCode();
                    if ("send_sms".equals(value)) {
                        // A new dialog is built only when none is showing. An already open dialog
                        // is reused and just gets the fresh image, which is how a wrong picture
                        // code leads to a new picture in the same dialog.
                        if (dialog == null) {
                            submitPicCode();
                        } else {
                            if (!dialog.isShowing()) {
                                submitPicCode();
                            }
                        }
                        // The code field holds the image as a Base64 string, decoded to a bitmap
                        // here; ivSmsCaptcha exists because submitPicCode has run on this or an
                        // earlier pass.
                        ivSmsCaptcha.setImageBitmap(BitmapBase64.stringtoBitmap(code));
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        Bundle pBundle = new Bundle();
                        pBundle.putString("mobile", mobile);
                        pBundle.putString("picCode", responseEntity.getResult().getVerify_img().getCode());
                        // The picture code goes to the password-plus-picture page with the phone
                        // number, and finishActivity closes the current screen so Back does not
                        // come back here.
                        UIHelper.showLogin(getActivity(), SimpleLoginPage.LOGIN_PASSWD_PIC, pBundle);
                        AppManager.getAppManager().finishActivity();
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                // An empty response body counts as a transport-level failure, and the toast then
                // shows errorName.
                if (!StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }
    
    /***
     * 短信验证码登陆
     * @param captcha
     */
    public void loginSmsCode(String captcha){
        // The animator is stopped inside the code == 0 branch of onSuccess and at the top of
        // onFailure.
        RequestApi.loginSmsCode(mobile,captcha, new JsonResponseHandler<CommonDynamicBean>() {
            @Override
            public void onSuccess(CommonDynamicBean responseEntity) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                if (responseEntity.getCode() == 0) {
                    loadingAnimator.stop();
                    if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                    }
                    // A returned user means an existing account: it is saved, a common dynamic
                    // refresh is sent and LoginActivity decides where to go. No user leads to the
                    // personal-settings page and closes the activity.
                    TFUser user = responseEntity.getResult().getUser();
                    if (user !=null) {
                        NTFApplication.getInstance().saveUserInfo(user);
                        RequestOnlyUpdate.sendCommonDynamicRequest();
                        LoginActivity loginActivity = (LoginActivity) getActivity();
                        loginActivity.exitLogin();  //登陆成功后是否退回登陆前的页面
                    }else {
                        UIHelper.showLogin(getActivity(),SimpleLoginPage.LOGIN_SETTING_PERSONAL,null);
                        getActivity().finish();
                    }
                }
            }
            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                if (!StringUtils.isEmpty(response)) {
                    // The failure body is read twice, first as SmsErrBean for a message and an
                    // action, then as RedirectUrlBean, so one body can carry both.
                    SmsErrBean smsErrBean = JsonUtils.parseJson(response,SmsErrBean.class);
                    if (smsErrBean != null){
                        if ("toast".equals(smsErrBean.getMessage().getAction()) && !StringUtils.isEmpty(smsErrBean.getMessage().getText())) {
                            ToastUtils.showShort(smsErrBean.getMessage().getText());
                        }

                        if (smsErrBean.getResult() != null && !StringUtils.isEmpty(smsErrBean.getResult().getAction())){
                            // The plain image-check action fetches the picture and then still
                            // falls through to the redirect check; only the floating-layer variant
                            // returns early.
                            if ("show_image_verify_code".equals(smsErrBean.getResult().getAction())){
                                getPicCode(smsErrBean.getResult().getUrl(),smsErrBean.getResult().getParams().getType());
                            }else if ("show_image_verify_code_floating_layer".equals(smsErrBean.getResult().getAction())){
                                getPicCode(smsErrBean.getResult().getUrl(),smsErrBean.getResult().getParams().getType());
                                return;
                            }
                        }
                    }

                    RedirectUrlBean redirectUrl = JsonUtils.parseJson(response,RedirectUrlBean.class);
                    if (redirectUrl != null && redirectUrl.getResult() != null){
                        String urlStr = redirectUrl.getResult().getRedirect_url();
                        if (!StringUtils.isEmpty(urlStr) && urlStr.length() > 10){
                            String url = urlStr.contains("?") ? urlStr.substring(0, urlStr.indexOf("?")) : urlStr;
                            Bundle pBundle = new Bundle();
                            pBundle.putString("mobile", mobile);
                            UrlScheme.login(getActivity(), url, pBundle);
                            AppManager.getAppManager().finishActivity();
                        }
                    }
                } else {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }
    
    /***
     * 根据手机号和图片验证码向该手机号发送短信验证码
     * @param imageCode 图片验证码
     *
     */
    public void getSmsCode(String imageCode){
        // imageCode is empty for the automatic first send and for the resend row; only the
        // dialog's submit button passes a typed picture code. An analytics event is logged on each
        // request.
        loadingAnimator.start();
        MobclickAgent.onEvent(getActivity(),"login_AcquireSecurityCode");

        RequestApi.getSmsCode(mobile, imageCode, new JsonResponseHandler<LoginUserBean>() {
            @Override
            public void onSuccess(LoginUserBean responseEntity) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                if (responseEntity.getCode() == 0) {
                    // A successful send closes the picture dialog, if open, and clears the field
                    // so the next image check builds a new one.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }

                    if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                    }

                    // The countdown starts only after the server confirms the send, so a failed
                    // request leaves the resend row usable.
                    initTime();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (loadingAnimator == null) return; // 界面已关闭，控件已解绑
                loadingAnimator.stop();
                if (!StringUtils.isEmpty(response)) {
                    SmsErrBean smsErrBean = JsonUtils.parseJson(response,SmsErrBean.class);
                    if (smsErrBean != null){
                        if ("toast".equals(smsErrBean.getMessage().getAction()) && !StringUtils.isEmpty(smsErrBean.getMessage().getText())) {
                            ToastUtils.showShort(smsErrBean.getMessage().getText());
                        }

                        if (smsErrBean.getResult() != null){
                            // Unlike loginSmsCode, both image-check actions return here, so the
                            // redirect check below is skipped whenever a picture is requested.
                            if ("show_image_verify_code".equals(smsErrBean.getResult().getAction()) || "show_image_verify_code_floating_layer".equals(smsErrBean.getResult().getAction())){
                                getPicCode(smsErrBean.getResult().getUrl(), smsErrBean.getResult().getParams().getType());
                                return;
                            }
                        }
                    }

                    RedirectUrlBean redirectUrl = JsonUtils.parseJson(response,RedirectUrlBean.class);
                    if (redirectUrl != null&&redirectUrl.getResult() != null){
                        String urlStr = redirectUrl.getResult().getRedirect_url();
                        if (!StringUtils.isEmpty(urlStr) && urlStr.length() > 10){
                            String url = urlStr.contains("?") ? urlStr.substring(0, urlStr.indexOf("?")) : urlStr;
                            Bundle pBundle = new Bundle();
                            pBundle.putString("mobile", mobile);
                            UrlScheme.login(getActivity(),url,pBundle);
                            AppManager.getAppManager().finishActivity();
                        }
                    }
                } else {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    //提交图片验证码
    public void submitPicCode(){
        // Each call builds a new dialog and overwrites the field and the three dialog view fields,
        // so callbacks always reach the latest dialog.
        dialog = new Dialog(getActivity(), R.style.DialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_submit_piccode, null);
        dialog.setContentView(view);

        etShowPicCaptcha = (ClearEditText) view.findViewById(R.id.etShowPicCaptcha);
        ivSmsCaptcha = (ImageView) view.findViewById(R.id.ivSmsCaptcha);
        btnPicSubmit = (Button) view.findViewById(R.id.btnPicSubmit);

        btnPicSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty or blank input only shakes the field. A filled code goes to getSmsCode,
                // whose success dismisses this dialog; a further image-check failure loads a new
                // picture into it.
                String captcha = etShowPicCaptcha.getText().toString().trim();
                if (captcha.length() == 0) {
                    etShowPicCaptcha.setShakeAnimation();
                    ToastUtils.showShort(ResUtil.getString(R.string.please_enter_your_pic_captcha));
                }else {
                    getSmsCode(captcha);
                }

            }
        });

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Width is 80 % of the screen, with the division done first: 1080 px gives 108 * 8 = 864,
        // and 1085 px also gives 864.
        lp.width = width / 10 * 8;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (tvCaptchaTime != null ) {

                // The row becomes clickable again and the refresh icon reappears, which undoes
                // what onTick and initTime set.
                llResetGetSms.setClickable(true);
                tvCaptchaTime.setText(ResUtil.getString(R.string.again_sms_captcha));
                ivRefreshCaptcha.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (tvCaptchaTime != null ) {
                // Clickability is set on every tick, so the row stays locked for the whole
                // countdown.
                llResetGetSms.setClickable(false);
                // Whole seconds by integer division: 45 500 ms left shows 45. The number is turned
                // into a string and put into the format resource.
                tvCaptchaTime.setText(String.format(ResUtil.getString(R.string.sms_receiving_time), millisUntilFinished / 1000 + ""));
            }
        }
    }
}
