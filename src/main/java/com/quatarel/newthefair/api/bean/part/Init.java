/*
 * Top-level result of the startup request, grouping three parts: resources, the control list and
 * the URL settings. Each part is set on its own and is null until then, so code reading startup
 * data should check each one.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * <p/>
 * 启动时发起请求接口，返回结果的顶级对象
 */

public class Init implements Serializable {
    private InitResource resource;
    private InitControl control_list;
    private InitUrlSetting url_setting;

    public InitResource getResource() {
        return resource;
    }

    public void setResource(InitResource resource) {
        this.resource = resource;
    }

    public InitControl getControl_list() {
        return control_list;
    }

    public void setControl_list(InitControl control_list) {
        this.control_list = control_list;
    }

    public InitUrlSetting getUrl_setting() {
        return url_setting;
    }

    public void setUrl_setting(InitUrlSetting url_setting) {
        this.url_setting = url_setting;
    }
}
