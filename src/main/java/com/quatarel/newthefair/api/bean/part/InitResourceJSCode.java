/*
 * Holds one script string from the init resources, set_cookies_for_android, as plain text. It is
 * returned unchanged and is null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class InitResourceJSCode implements Serializable{
    private String set_cookies_for_android;

    public String getSet_cookies_for_android() {
        return set_cookies_for_android;
    }

    public void setSet_cookies_for_android(String set_cookies_for_android) {
        this.set_cookies_for_android = set_cookies_for_android;
    }
}
