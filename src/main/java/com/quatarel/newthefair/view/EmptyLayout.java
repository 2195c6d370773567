/*
 * Builds a white overlay in code that holds a centered ProgressBar and TextView, and swaps their
 * visibility by an integer state code. setErrorType stores the code, which the single click
 * handler installed in the constructor checks at click time. The retry listener from
 * setOnLayoutClickListener therefore runs only while state 1 is shown, whichever of the two
 * setters is called first.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.ResUtil;

/**
 * 空布局：盖在内容上方，显示 网络错误(1，点击重试)、加载中(2)、暂无数据(3)，或隐藏(4)
 */
public class EmptyLayout extends FrameLayout {

    private ProgressBar mLoading;
    private TextView mTip;
    private View.OnClickListener mListener;
    /**
     * Starts at 0, so clicks do nothing until setErrorType is called.
     */
    private int mErrorType;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ResUtil.getColor(R.color.white));

        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mTip = new TextView(context);
        mTip.setGravity(Gravity.CENTER);
        mTip.setTextColor(ResUtil.getColor(R.color.mine_tab_item_text_color));
        addView(mTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 只有网络错误时点击才重试
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorType == 1 && mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    /**
     * 设置显示状态
     * @param i 1: 网络错误  2: 加载中  3: 暂无数据  4: 隐藏
     */
    public void setErrorType(int i) {
        mErrorType = i;
        // Made visible first so that codes 1 to 3 show again after an earlier 4 hid the whole
        // view; case 4 then overrides this.
        setVisibility(View.VISIBLE);
        switch (i) {
            case 1:
                mLoading.setVisibility(View.GONE);
                mTip.setVisibility(View.VISIBLE);
                mTip.setText("网络连接失败，点击重试");
                break;
            case 2:
                mLoading.setVisibility(View.VISIBLE);
                mTip.setVisibility(View.GONE);
                break;
            case 3:
                mLoading.setVisibility(View.GONE);
                mTip.setVisibility(View.VISIBLE);
                mTip.setText("暂无数据");
                break;
            case 4:
                setVisibility(View.GONE);
                break;
            // Any other code is still stored and leaves the view visible with its children
            // unchanged, so a click never retries.
            default:
                break;
        }
    }

    /**
     * 设置网络错误时点击重试的监听
     * @param listener 点击监听
     */
    public void setOnLayoutClickListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
