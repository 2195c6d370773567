/*
 * Numbers each login step with an int and the fragment class that shows it. getPageByValue turns
 * the int back into its constant by scanning values() in order.
 */
package com.quatarel.newthefair.ui.fragment;

/**
 * 登录页面枚举
 * value 通过Intent传给LoginActivity，LoginActivity据此创建对应的Fragment
 */
public enum SimpleLoginPage {

    /** 手机号登录/注册 */
    LOGIN_PHONE(0, LoginPhoneFragment.class),

    /** 短信验证码 */
    LOGIN_CAPTCHA(1, LoginCaptchaFragment.class),

    /** 密码登录 */
    LOGIN_PASSWD(2, LoginPhonePwdFragment.class),

    /** 短信验证码 + 图片验证码登录 */
    LOGIN_PASSWD_PIC(3, LoginPhonePwdPicFragment.class),

    /** 完善个人信息 */
    LOGIN_SETTING_PERSONAL(4, LoginSettingPersonalFragment.class),

    /** 第三方登录/注册 */
    LOGIN_THIRD(5, LoginThirdFragment.class);

    /**
     * The values run from 0 to 5 with no repeats, so getPageByValue finds at most one match.
     */
    private int value;
    private Class<?> clz;

    SimpleLoginPage(int value, Class<?> clz) {
        this.value = value;
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * 根据value查找页面，找不到返回null
     */
    public static SimpleLoginPage getPageByValue(int val) {
        for (SimpleLoginPage page : values()) {
            if (page.getValue() == val) {
                return page;
            }
        }
        // An unknown number, such as 6, falls through the loop to null, so callers must check
        // before calling getClz.
        return null;
    }
}
