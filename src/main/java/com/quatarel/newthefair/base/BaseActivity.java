package com.quatarel.newthefair.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 点击事件，子类按需重写
     */
    @Override
    public void onClick(View v) {
    }
}
