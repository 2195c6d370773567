/*
 * Runs the login screen. It picks a login fragment from an integer page value carried by the
 * launching Intent and places it in the container. It then sets the title, the close or back icon
 * and the bottom bars to match that fragment's type. While resumed it plays a frame animation, and
 * it loads a remote background image on a background thread. It hides the floating widget while
 * open and shows it again on destroy if it was showing at start. WeChat and Weibo login both end
 * in snsRequest, which saves the user and then follows a redirect or leaves the page; mFragment is
 * the shared handle that the back, key and result handlers read.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.RedirectUrlBean;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.TFUser;
import com.quatarel.newthefair.api.bean.part.WeiXinAuth;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.control.FloatControl;
import com.quatarel.newthefair.ui.fragment.BaseFragment;
import com.quatarel.newthefair.ui.fragment.LoginCaptchaFragment;
import com.quatarel.newthefair.ui.fragment.LoginPhoneFragment;
import com.quatarel.newthefair.ui.fragment.LoginPhonePwdFragment;
import com.quatarel.newthefair.ui.fragment.LoginPhonePwdPicFragment;
import com.quatarel.newthefair.ui.fragment.LoginSettingPersonalFragment;
import com.quatarel.newthefair.ui.fragment.LoginThirdFragment;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.LoadingAnimator;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends NTFBaseActivity{
	/**
	 * Serves both as the tag of the fragment placed in the container and as the log tag.
	 */
	private static final String TAG = "FLAG_TAG";

	/**
	 * Weak reference to the fragment placed by initFromIntent. It is assigned only after a
	 * successful transaction, and back handling, onKeyDown and onActivityResult all read it
	 * through get().
	 */
	protected WeakReference<Fragment> mFragment;

	public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
	public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
	public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";

	/**
	 * -1 means no page chosen yet. onCreate then reads the BUNDLE_KEY_PAGE extra, defaulting to 0.
	 */
	protected int mPageValue = -1;

	@Bind(R.id.container) FrameLayout container;
	@Bind(R.id.ivLogonAnimation) ImageView ivLogonAnimation;
	@Bind(R.id.tvLabel) TextView tvLabel;
	@Bind(R.id.llBottomPrivacy) LinearLayout llBottomPrivacy;
	@Bind(R.id.llBottomThird) LinearLayout llBottomThird;
	@Bind(R.id.cbPrivacyPolicy) CheckBox cbPrivacyPolicy;
	@Bind(R.id.tvPrivacyPolicy) TextView tvPrivacyPolicy;
	@Bind(R.id.rlWeixin) RelativeLayout rlWeixin;
	@Bind(R.id.rlClose) RelativeLayout rlClose;
	@Bind(R.id.ivClose) ImageView ivClose;
	@Bind(R.id.loadingAnimator) LoadingAnimator loadingAnimator;
	@Bind(R.id.flContainer) FrameLayout flContainer;
	
	/**
	 * Public flag tracking the privacy checkbox. It starts true, so the policy counts as accepted
	 * until the box is unchecked.
	 */
	public boolean isCbSelect = true;
	/**
	 * Whether the floating widget was to be shown when this page opened; onDestroy uses it to
	 * bring the widget back.
	 */
	private boolean isShowFloat = false;

	private Dialog dialog;

	private IWXAPI api;
	/** 微博 Web 授权类，提供登陆等功能  */
	private AuthInfo mAuthInfo;

	/** 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能  */
	private Oauth2AccessToken mAccessToken;

	/** 注意：SsoHandler 仅当 SDK 支持 SSO 时有效 */
	private SsoHandler mSsoHandler;
	
	/**
	 * Taken from ivLogonAnimation's background in initView. onPause nulls it, so the next initView
	 * reads the drawable it has just set.
	 */
	private AnimationDrawable animationDrawable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		ButterKnife.bind(this);

		// The background image loads only when init data and its resource section exist; the URL
		// comes from image_resource's login_bg.
		Init initData = NTFBaseApplication.getInstance().getInitInfo();
		if (initData!=null && initData.getResource()!=null){
			String urlStr = initData.getResource().getImage_resource().getLogin_bg();
			new LoadBackground(urlStr,"login_bg").execute();
		}

		// The Intent is consulted only when no page was chosen beforehand, so a value set earlier
		// is kept.
		if (mPageValue == -1) {
			mPageValue = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
		}

		initFromIntent(mPageValue, getIntent());

		// Taken together, the two checks amount to isCbSelect = isChecked.
		cbPrivacyPolicy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isCbSelect && !isChecked) {
					isCbSelect = false;
				}
				if (!isCbSelect && isChecked) {
					isCbSelect = true;
				}
			}
		});

		// Captured before hiding the widget, so onDestroy knows whether to show it again.
		isShowFloat = NTFApplication.getInstance().isShowFloat();
		FloatControl.getInstance().hideFloat();

		initThirdViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the animation so no frames keep cycling after the activity is gone.
		if (animationDrawable!=null&&animationDrawable.isRunning()){
			animationDrawable.stop();
			animationDrawable=null;
		}

		if (isShowFloat) {
			FloatControl.getInstance().showFloat(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void initView(){
		// Resets the background to the animation resource so that getBackground() returns an
		// AnimationDrawable. This is called from onResume and from initFromIntent, and starts the
		// animation only if it is not already running.
		ivLogonAnimation.setBackgroundResource(R.drawable.login_animation);
		if (animationDrawable==null){
			animationDrawable= (AnimationDrawable) ivLogonAnimation.getBackground();
		}
		if (!animationDrawable.isRunning()){
			animationDrawable.start();
		}
	}

	/**
	 * 初始化第三方登录界面
	 */
	public void initThirdViews() {
		//微博用
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// The SSO handler is built from mAuthInfo. onActivityResult forwards results to it
		// whenever it is non-null.
		mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the widget again on every resume, not only on create.
		FloatControl.getInstance().hideFloat();
		initView();

		//判断是否有微信登录返回来的code
		String weixinCode = NTFApplication.getInstance().get("wechat", "");
		// A non-empty value under the "wechat" key is treated as a WeChat authorization code. It
		// is exchanged through weixinAuth and then reset to empty, so each code is used only once.
		if (!StringUtils.isEmpty(weixinCode)) {
			weixinAuth(weixinCode);
			NTFApplication.getInstance().set("wechat", "");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to Umeng analytics.
		MobclickAgent.onPause(this);
		if (animationDrawable!=null&&animationDrawable.isRunning()){
			animationDrawable.stop();
		}
		// Swaps the running animation for a static frame. Dropping the reference lets the next
		// initView pick up a fresh drawable.
		ivLogonAnimation.setBackgroundResource(R.mipmap.login_anim1);
		animationDrawable=null;
	}

	protected void initFromIntent(int pageValue, Intent data) {
		// A null Intent is a hard precondition failure.
		if (data == null) {
			throw new RuntimeException("you must provide a page info to display");
		}

		// An unknown page value throws IllegalArgumentException instead of showing an empty
		// screen.
		SimpleLoginPage page = SimpleLoginPage.getPageByValue(pageValue);
		if (page == null) {
			throw new IllegalArgumentException("can not find page by value:" + pageValue);
		}

		Bundle args = data.getBundleExtra(BUNDLE_KEY_ARGS);

		// Missing args count as isCancel false, which hides the close button.
		Boolean isCancel= args != null && args.getBoolean("isCancel");
		if (!isCancel){
			rlClose.setVisibility(View.GONE);
		}else {
			rlClose.setVisibility(View.VISIBLE);
		}

		try {
			// The fragment is created reflectively through its class's no-argument constructor. If
			// that fails, the error is logged and no transaction runs, so mFragment keeps its
			// earlier value.
			Fragment fragment = (Fragment) page.getClz().newInstance();
			if (args != null) {
				fragment.setArguments(args);
			}
			FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
			trans.replace(R.id.container, fragment, TAG);
			// commitAllowingStateLoss lets the replace go through even after state has been saved,
			// at the cost of the change being lost on restore.
			trans.commitAllowingStateLoss();
			this.mFragment = new WeakReference<Fragment>(fragment);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}

		// Default look first, then adjusted per fragment type below.
		ivLogonAnimation.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
		//最底部
		initView();
		llBottomPrivacy.setVisibility(View.VISIBLE);
		llBottomThird.setVisibility(View.VISIBLE);
		ivClose.setImageResource(R.mipmap.close_white_icon);
		// The checks are independent ifs, so one fragment can receive several changes. For
		// example, LoginPhonePwdPicFragment gets both the password label and the back arrow.
		if (mFragment.get() instanceof LoginPhoneFragment) {
			tvLabel.setText(ResUtil.getString(R.string.phone_login_or_register));
		}
		if (mFragment.get() instanceof LoginThirdFragment) {
			container.setVisibility(View.GONE);
			tvLabel.setText(ResUtil.getString(R.string.third_login_or_register));
		}
		if (mFragment.get() instanceof LoginCaptchaFragment) {
			ivClose.setImageResource(R.mipmap.arrow_back);
		}
		if (mFragment.get() instanceof LoginPhonePwdFragment) {
			tvLabel.setText(ResUtil.getString(R.string.use_passwd_login));
		}
		if (mFragment.get() instanceof LoginPhonePwdPicFragment) {
			tvLabel.setText(ResUtil.getString(R.string.use_passwd_login));
			ivClose.setImageResource(R.mipmap.arrow_back);
		}
		// The personal-settings page stops the animation, shows a static frame and hides the
		// privacy and third-party bars.
		if (mFragment.get() instanceof LoginSettingPersonalFragment) {
			ivClose.setImageResource(R.mipmap.arrow_back);
			if (animationDrawable!=null&&animationDrawable.isRunning()){
				animationDrawable.stop();
				animationDrawable=null;
			}
			tvLabel.setText(ResUtil.getString(R.string.setting_personal));
			ivLogonAnimation.setBackgroundResource(R.mipmap.login_anim1);
			ivLogonAnimation.setVisibility(View.GONE);
			llBottomPrivacy.setVisibility(View.GONE);
			llBottomThird.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {

		// 去掉软键盘
		if (!(mFragment.get() instanceof LoginThirdFragment)) {
			View focusView = getCurrentFocus();
			if (focusView != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		// A logged-in user always leaves through exitLogin. Otherwise the phone, third-party and
		// password pages exit login entirely, the captcha page goes back through
		// defaultRightFinish, and any other page just finishes. When mFragment is null, nothing
		// happens.
		if (NTFApplication.getInstance().mIsUserLogin) {
			exitLogin();
		} else {
			if (mFragment != null) {
				if (mFragment.get() instanceof LoginPhoneFragment ||
						mFragment.get() instanceof LoginThirdFragment ||
						mFragment.get() instanceof LoginPhonePwdFragment) {
					exitLogin();
				} else if (mFragment.get() instanceof LoginCaptchaFragment) {
					defaultRightFinish();//返回
				} else {
					finish();
				}
			}
		}

	}

	public Fragment getCurrentFragment() {
		return mFragment.get();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// KEYCODE_UNKNOWN is routed to back handling when a BaseFragment is showing. The event is
		// still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
			if (mFragment.get() instanceof BaseFragment) {
				onBackPressed();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 把onActivityResult传给Fragment
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes to the current fragment first, then to the Weibo SSO handler so a
		// pending SSO authorization can complete.
		mFragment.get().onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	@OnClick({R.id.rlClose,
			R.id.tvPrivacyPolicy,
			R.id.rlWeixin })
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.rlClose:
				// The close button behaves exactly like the system back key.
				onBackPressed();
				break;

			case R.id.tvPrivacyPolicy://我同意并遵守“隐私政策”
				Init initData = NTFBaseApplication.getInstance().getInitInfo();
				if (initData!=null){
					if (initData.getUrl_setting()!=null) {
						// Opens the registration terms URL from init data in a web view titled
						// with the privacy-policy string; nothing happens if the URL settings are
						// absent.
						String urlStr=initData.getUrl_setting().getRegistration_terms();
						UIHelper.showWebView(this, urlStr, ResUtil.getString(R.string.privacy_policy));
					}
				}
				break;

			case R.id.rlWeixin://微信
				// Shows the loader and blocks touches. The flag is cleared in the failure callback
				// of weixinAuth or in either callback of snsRequest.
				loadingAnimator.start();
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

				Map<String, String> params = new HashMap<String, String>();
				// Analytics event recording WeChat as the chosen third-party method.
				params.put("platform", "wechat");
				MobclickAgent.onEvent(this, "login_thirdpartyLoginMethod_select", params);

				// Scope snsapi_userinfo asks for user profile access. The state string is sent
				// along with the request, and the code comes back later through the "wechat" key
				// read in onResume.
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "newthefair_wx_login";
				NTFApplication.getInstance().api.sendReq(req);
				break;

			default:
				break;
		}
	}

	/**
	 * 退出登录页
	 */
	public void exitLogin() {

		// Hides the keyboard, then both asks AppManager to finish LoginActivity and calls
		// defaultDownFinish.
		if (!(mFragment.get() instanceof LoginThirdFragment)) {
			View focusView = getCurrentFocus();
			if (focusView != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		AppManager.getAppManager().finishActivity(LoginActivity.class);
		defaultDownFinish();
	}

	/**
	 * 第三方登录认证接口
	 */
	public void
	snsRequest(String platform, String openid, String secret, String token, String platform_name, String username) {

		// Sends the platform's openid and token to the server. On success it saves the user,
		// refreshes home data and then either follows a redirect or leaves the login page.
		RequestApi.snsAuth(platform, openid,
				secret, token,
				platform_name, username,
				new JsonResponseHandler<CommonDynamicBean>() {

					@Override
					public void onSuccess(CommonDynamicBean responseEntity) {
						loadingAnimator.stop();
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						// When the response is not OK, only the loader and touch block are
						// cleared.
						if (responseEntity.OK()) {
							if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
								ToastUtils.showShort(responseEntity.getMessage().getText());
							}
							if (responseEntity.getResult() != null) {

								TFUser user = responseEntity.getResult().getUser();

								// 保存
								NTFApplication.getInstance().saveUserInfo(user);

								// 首页数据重刷
								RequestOnlyUpdate.sendCommonDynamicRequest();

								if (responseEntity.getResult().getRedirect_url()!=null){
									String urlStr = responseEntity.getResult().getRedirect_url();

									if (!StringUtils.isEmpty(urlStr)) {
										String url = urlStr.contains("?") ? urlStr.substring(0, urlStr.indexOf("?")) : urlStr;
										UrlScheme.actionUrl(LoginActivity.this,url);
										finish();
									}
								}else{
									// With no redirect URL, login is complete and the page exits.
									exitLogin();
								}
							} else {
								exitLogin();
							}
						}
					}

					@Override
					public void onFailure(String errorName, Throwable throwable, String response) {
						loadingAnimator.stop();
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						//绑定第三方检测是否可以绑定
						if (StringUtils.isEmpty(response)) {
							ToastUtils.showShort(errorName);
						} else {
							RedirectUrlBean redirectUrl = JsonUtils.parseJson(response, RedirectUrlBean.class);
							if (redirectUrl != null && "toast".equals(redirectUrl.getMessage().getAction()) && !StringUtils.isEmpty(redirectUrl.getMessage().getText())) {
								ToastUtils.showShort(redirectUrl.getMessage().getText());
							}
							if (redirectUrl != null && redirectUrl.getResult() != null) {
								String urlStr = redirectUrl.getResult().getRedirect_url();

								// Here a redirect is followed only when it is longer than 10
								// characters. A shorter non-empty URL leaves the user on this
								// page.
								if (!StringUtils.isEmpty(urlStr)&&urlStr.length()>10) {
									String url = urlStr.contains("?") ? urlStr.substring(0, urlStr.indexOf("?")) : urlStr;
									UrlScheme.actionUrl(LoginActivity.this,url);
									finish();
								}
							}
						}
					}
				});

	}

	/**
	 * 微信授权
	 */
	public void weixinAuth(String code) {
		loadingAnimator.start();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		// Exchanges the WeChat code for an openid and access token. On success the loader keeps
		// running into snsRequest, which clears it.
		RequestApi.weixinAuth("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET", code, new JsonResponseHandler<WeiXinAuth>() {

			@Override
			public void onSuccess(WeiXinAuth responseEntity) {

				// The WeChat openid and access token become snsRequest's openid and token;
				// platform_name and username are sent empty.
				snsRequest("wechat", responseEntity.getOpenid(),
						"YOUR_WEIXIN_APP_SECRET", responseEntity.getAccess_token(),
						"", "");
			}

			@Override
			public void onFailure(String errorName, Throwable throwable, String response) {
				loadingAnimator.stop();
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				ToastUtils.showShort(ResUtil.getString(R.string.auth_fail));
				// A failed code exchange toasts and leaves the login page.
				exitLogin();
			}
		});
	}

	/**
	 * Weibo authorization callbacks. Only a valid token leads on to snsRequest; failure, cancel
	 * and exceptions just toast.
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// A valid session stores the token object's string form and the raw token string under
			// two keys. It then calls snsRequest with the Weibo uid as the openid.
			if (mAccessToken.isSessionValid()) {
				ToastUtils.showShort(ResUtil.getString(R.string.weibosdk_demo_toast_auth_success));
				NTFBaseApplication.set("SP_KEY_WEIBO_ACCESS_TOKEN", "" + mAccessToken);
				NTFBaseApplication.set("SP_KEY_WEIBO_ACCESS_TOKEN_TOKEN", mAccessToken.getToken());

				snsRequest("weibo", mAccessToken.getUid(),
						"YOUR_WEIBO_APP_SECRET", mAccessToken.getToken(),
						"", "");

			} else {
				// 以下几种情况，您会收到 Code：
				// 1. 当您未在平台上注册的应用程序的包名与签名时；
				// 2. 当您注册的应用程序包名与签名不正确时；
				// 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
				String code = values.getString("code");
				// The detailed message with the returned code goes only to the log; the toast
				// shows the plain failure text.
				String message = ResUtil.getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				LogUtil.d(TAG, message);
				ToastUtils.showShort(ResUtil.getString(R.string.weibosdk_demo_toast_auth_failed));
			}
		}

		@Override
		public void onCancel() {
			ToastUtils.showShort(ResUtil.getString(R.string.weibosdk_demo_toast_auth_canceled));
		}

		@Override
		public void onWeiboException(WeiboException e) {
			ToastUtils.showShort("Auth exception : " + e.getMessage());
		}
	}

	/**
	 * Downloads the login background off the main thread and applies it to flContainer once done.
	 */
	private class LoadBackground extends AsyncTask<String, Void, Drawable> {

		private String imageUrl,imageName;

		public LoadBackground(String url,String file_name) {
			this.imageUrl = url;
			this.imageName = file_name;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Drawable doInBackground(String... urls) {
			try {
				// The URL's content object is cast to InputStream and decoded into a Drawable,
				// with imageName as its source name.
				InputStream inputStream = (InputStream) fetch(imageUrl);
				Drawable drawable = Drawable.createFromStream(inputStream, imageName);
				return drawable;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// On a malformed URL or an I/O error the task yields null.
			return null;
		}

		private Object fetch(String address) throws MalformedURLException,IOException {
			URL url = new URL(address);
			Object content = url.getContent();
			return content;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			// Runs on the main thread. A null result clears flContainer's background.
			flContainer.setBackgroundDrawable(result);
		}

	}

}
