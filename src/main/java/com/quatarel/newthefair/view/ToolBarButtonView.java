/*
 * Button with an optional rounded GradientDrawable background. Once setFillet(true) has been
 * called, setBackgroundColor fills that drawable instead of replacing the background, so call
 * setFillet first to keep the corners.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

/**
 * 网页标题栏上由服务端配置的按钮：支持圆角背景和按下时的高亮字体颜色
 */
public class ToolBarButtonView extends Button {

    private final GradientDrawable mFilletDrawable = new GradientDrawable();
    private boolean mFillet;

    public ToolBarButtonView(Context context) {
        super(context);
    }

    /**
     * 设置是否使用圆角背景
     * @param fillet true 时背景换成圆角（默认透明）
     */
    public void setFillet(boolean fillet) {
        mFillet = fillet;
        if (fillet) {
            setBackground(mFilletDrawable);
        }
    }

    /**
     * 设置圆角半径
     * @param radius 半径（像素）
     */
    public void setRadius(int radius) {
        // Applies to the shared drawable even while fillet is off, so the radius can be set before
        // or after setFillet.
        mFilletDrawable.setCornerRadius(radius);
    }

    /**
     * 圆角时把颜色填进圆角背景
     */
    @Override
    public void setBackgroundColor(int color) {
        if (mFillet) {
            mFilletDrawable.setColor(color);
            setBackground(mFilletDrawable);
        } else {
            super.setBackgroundColor(color);
        }
    }

    /**
     * 设置按下时的字体颜色，其余状态保持当前字体颜色
     * @param colorStr 颜色字符串，如 #FF0000
     */
    public void setTextColorSelected(String colorStr) {
        int highlight = Color.parseColor(colorStr);
        // The normal colour is read at call time, so set the normal text colour first. The empty
        // state set matches every state that is not pressed. Color.parseColor throws
        // IllegalArgumentException for strings it cannot parse.
        int normal = getTextColors().getDefaultColor();
        setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{highlight, normal}));
    }
}
