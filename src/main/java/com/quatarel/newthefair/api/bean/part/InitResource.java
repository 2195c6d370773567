/*
 * Groups the startup resources into image data, search conditions and the js_code node. The
 * getters return the held objects as set, with no copies or defaults.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 *
 * 初始化时服务器回传的数据中的存放图片及搜索条件的大结点
 */

public class InitResource implements Serializable {
    /**
     * Java serialization writes each non-null field, so these referenced types must also be
     * serializable for writing an instance to succeed.
     */
    private InitResourceImage image_resource;
    private InitResourceSearchCondition search_condition;
    private InitResourceJSCode js_code;

    public InitResourceImage getImage_resource() {
        return image_resource;
    }

    public void setImage_resource(InitResourceImage image_resource) {
        this.image_resource = image_resource;
    }

    public InitResourceSearchCondition getSearch_condition() {
        return search_condition;
    }

    public void setSearch_condition(InitResourceSearchCondition search_condition) {
        this.search_condition = search_condition;
    }

    public InitResourceJSCode getJs_code() {
        return js_code;
    }

    public void setJs_code(InitResourceJSCode js_code) {
        this.js_code = js_code;
    }
}
