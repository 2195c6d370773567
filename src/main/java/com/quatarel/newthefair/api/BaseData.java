/*
 * Generic response envelope holding a numeric status code, a message and a result of any type T.
 */
package com.quatarel.newthefair.api;

import com.quatarel.newthefair.api.bean.part.ApiMessage;

import java.io.Serializable;

/**
 * 描述：
 * 接口返回数据的通用结构：code、message、result
 */
public class BaseData<T> implements Serializable {

    private int code;
    private ApiMessage message;
    private T result;

    /**
     * 请求是否成功（code 为 0）
     */
    public boolean OK() {
        // Fields default to 0, so an envelope whose code was never set also reports success.
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ApiMessage getMessage() {
        return message;
    }

    public void setMessage(ApiMessage message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
