/*
 * Gives fragments a do-nothing click listener that subclasses override, so a fragment can pass
 * itself to setOnClickListener.
 */
package com.quatarel.newthefair.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类
 * 子类按需重写onClick处理点击事件
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
