/*
 * First login step: the user types a phone number, and the fragment then either opens the captcha
 * page with that number or switches to password login. onCreateView inflates the layout and binds
 * the fields before installing the next-button listener, which needs the bound rvNextBtn.
 * onDestroyView unbinds them again.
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
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.ClearEditText;
import com.quatarel.newthefair.view.RippleView;
import com.umeng.analytics.MobclickAgent;

/**
 * 手机号
 *
 */
public class LoginPhoneFragment extends BaseFragment implements View.OnClickListener {

	private final static String TAG = LoginPhoneFragment.class.getSimpleName();

	@Bind(R.id.etPhone)
	ClearEditText etPhone;
	@Bind(R.id.tvPasswdLogin)
	TextView tvPasswdLogin;
	@Bind(R.id.rvNextBtn)
	RippleView rvNextBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.login_phone_fragment,
				container, false);
        ButterKnife.bind(this, view);

		initRippleView();

		return view;
	}

	public void initRippleView(){

		// The check runs from the ripple view's completion callback rather than from a plain click
		// listener.
		rvNextBtn.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {
				// The cast assumes the host is LoginActivity. When its isCbSelect flag is false,
				// only a toast is shown and the number is not checked.
				LoginActivity loginActivity = (LoginActivity) getActivity();
				if (!loginActivity.isCbSelect){
					ToastUtils.showShort(ResUtil.getString(R.string.only_with_the_consent_of_the_privacy_policy_can_continue));
				} else {
					String mobile = etPhone.getText().toString().trim();
					// The trimmed input must be exactly 11 characters and start with 1. An
					// 11-digit entry beginning with 1 passes and is handed on under the key
					// "mobile". A 10-digit entry, or one starting with 2, fails.
					if (mobile.length() == 11 && "1".equals(mobile.substring(0, 1))) {
						Bundle pBundle = new Bundle();
						pBundle.putString("mobile", mobile);
						UIHelper.showLogin(getActivity(), SimpleLoginPage.LOGIN_CAPTCHA, pBundle);
					} else {
						// On failure the input shakes and an error toast appears, and no page is
						// opened.
						etPhone.setShakeAnimation();
						ToastUtils.showShort(ResUtil.getString(R.string.phone_err));
					}
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound fields once the fragment's view is gone.
		ButterKnife.unbind(this);
	}

	@Override
	@OnClick({R.id.tvPasswdLogin})
	public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPasswdLogin: //密码登陆
            	MobclickAgent.onEvent(getActivity(),"login_loginWithpassword_tap");
            	UIHelper.showLogin(getActivity(),SimpleLoginPage.LOGIN_PASSWD,null);
				// The current host activity is closed once the password page has been requested.
				getActivity().finish();
                break;
            default:
                break;
        }
	}
}
