/*
 * Bottom tab bar that builds three equal-width text tabs in code, all starting unselected. A tap
 * resets every other tab to the normal colour, then selects the tapped one, which also reports its
 * index to the listener. Callers can use setSelectedState and setNormalState directly as well, but
 * setSelectedState alone does not clear the other tabs.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.ResUtil;

/**
 * 主界面底部导航：0 首页、1 消息、2 我的
 */
public class MainBottomView extends LinearLayout {

    private final TextView[] mTabs = new TextView[3];
    private OnItemChangedListener mListener;

    public MainBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ResUtil.getColor(R.color.white));
        String[] titles = {"首页", "消息", "我的"};
        for (int i = 0; i < mTabs.length; i++) {
            // Copied into a final local so each click listener captures its own index rather than
            // the loop variable.
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < mTabs.length; j++) {
                        if (j != index) {
                            setNormalState(j);
                        }
                    }
                    setSelectedState(index);
                }
            });
            // Width 0 with weight 1 splits the bar's width equally among the three tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs[i] = tab;
            setNormalState(i);
        }
    }

    /**
     * 设置切换监听
     * @param listener 监听
     */
    public void setOnItemChangedListener(OnItemChangedListener listener) {
        mListener = listener;
    }

    /**
     * 选中某个tab，并通知监听
     * @param index tab下标
     */
    public void setSelectedState(int index) {
        // The index must be 0 to 2, or the array access throws. The listener fires on every call,
        // including a tap on the already selected tab and calls from code.
        mTabs[index].setSelected(true);
        mTabs[index].setTextColor(ResUtil.getColor(R.color.defaultTextColor));
        if (mListener != null) {
            mListener.onItemChanged(index);
        }
    }

    /**
     * 把某个tab恢复为未选中
     * @param index tab下标
     */
    public void setNormalState(int index) {
        mTabs[index].setSelected(false);
        mTabs[index].setTextColor(ResUtil.getColor(R.color.mine_tab_item_text_color));
    }

    /**
     * tab切换监听
     */
    public interface OnItemChangedListener {
        /**
         * Receives the index of the newly selected tab, 0 to 2.
         */
        void onItemChanged(int currentid);
    }
}
