/*
 * Carries the control_list flags from the startup init response: two boolean switches, a login
 * type object and a list of share type strings. The booleans use is-prefixed getters and default
 * to false when never set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * 初始化接口返回结果中的control_list
 */

public class InitControl implements Serializable{
    private boolean collect_device_log;
    private InitControlLoginType login_type;
    private boolean show_tmp_ad;
    /**
     * Declared as ArrayList rather than List, so setter callers must pass that concrete type. The
     * stored list is returned as is, and it is null until set.
     */
    private ArrayList<String> webview_share_type;

    public boolean isCollect_device_log() {
        return collect_device_log;
    }

    public void setCollect_device_log(boolean collect_device_log) {
        this.collect_device_log = collect_device_log;
    }

    public InitControlLoginType getLogin_type() {
        return login_type;
    }

    public void setLogin_type(InitControlLoginType login_type) {
        this.login_type = login_type;
    }

    public boolean isShow_tmp_ad() {
        return show_tmp_ad;
    }

    public void setShow_tmp_ad(boolean show_tmp_ad) {
        this.show_tmp_ad = show_tmp_ad;
    }

    public ArrayList<String> getWebview_share_type() {
        return webview_share_type;
    }

    public void setWebview_share_type(ArrayList<String> webview_share_type) {
        this.webview_share_type = webview_share_type;
    }
}
