/*
 * Holds a report as three strings, id, type and content, in a serializable bean. Nothing here
 * checks or restricts their values, and each stays null until its setter is called.
 */
package com.quatarel.newthefair.bean;

import java.io.Serializable;

/**
 * 描述：
 * 举报
 */
public class Complaint implements Serializable {

    private String id;
    private String type;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
