package com.quatarel.newthefair.view;

/**
 * 用户主页头部信息（仅作为 UserActivityView 的参数类型）
 */
public class UserHeadView {
}
