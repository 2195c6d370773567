/*
 * Plain holder for two lists of login type strings, keyed cn and jp; each stays null until set and
 * is returned without copying.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：
 * 初始化接口返回结果中的登录方式
 */
public class InitControlLoginType implements Serializable {

    private ArrayList<String> cn;
    private ArrayList<String> jp;

    public ArrayList<String> getCn() {
        return cn;
    }

    public void setCn(ArrayList<String> cn) {
        this.cn = cn;
    }

    public ArrayList<String> getJp() {
        return jp;
    }

    public void setJp(ArrayList<String> jp) {
        this.jp = jp;
    }
}
