/*
 * TextView subclass that adds no behaviour; its two constructors let it be created in code or
 * inflated from a layout.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题类文字使用的 TextView，可在代码中创建或在布局中声明
 */
public class STTextView extends TextView {

    public STTextView(Context context) {
        super(context);
    }

    public STTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
