package com.quatarel.newthefair.control;

/**
 * 描述：
 * mvp 模式的 Presenter 基类
 */
public class BasePresenter<V extends BaseView> {

}
