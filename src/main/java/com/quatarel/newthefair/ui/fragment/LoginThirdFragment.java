package com.quatarel.newthefair.ui.fragment;

/**
 * 第三方登录/注册
 * 微信登录按钮和隐私政策在LoginActivity底部，LoginActivity显示本页时隐藏Fragment容器，所以本页没有自己的界面
 */
public class LoginThirdFragment extends BaseFragment {
}
