package com.quatarel.newthefair.control;

/**
 * 描述：
 * mvp 模式的界面接口
 */
public interface BaseView {

}
