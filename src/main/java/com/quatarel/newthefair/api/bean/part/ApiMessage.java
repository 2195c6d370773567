/*
 * Plain holder for a message's action string and display text; nothing here checks action, so
 * callers decide what each value means.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 接口返回的消息（action 为 toast 时提示 text）
 */
public class ApiMessage implements Serializable {

    private String action;
    private String text;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
