/*
 * Holds a server-status snapshot as plain values, with one getter and one setter per field. No
 * accessor validates or converts anything, so a null string or a zero long is stored and returned
 * as it is. The class implements Serializable without an explicit serialVersionUID, so adding,
 * removing or renaming a field changes its default serialized form.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 检测服务器
 */
public class CheckServerStatus implements Serializable {

    private String link;
    /**
     * Held as a long, so large timestamp values are not truncated to int. This class does not fix
     * the unit.
     */
    private long server_timestamp;

    private boolean opening_status;
    /**
     * The two time points are independent longs that read 0 until set, and nothing here orders
     * them against each other or against server_timestamp.
     */
    private long last_time_point;
    private long next_time_point;
    private String show_text;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getServer_timestamp() {
        return server_timestamp;
    }

    public void setServer_timestamp(long server_timestamp) {
        this.server_timestamp = server_timestamp;
    }

    /**
     * The field is a primitive boolean, so the getter uses the is prefix and the value reads false
     * until setOpening_status runs.
     */
    public boolean isOpening_status() {
        return opening_status;
    }

    public void setOpening_status(boolean opening_status) {
        this.opening_status = opening_status;
    }

    public long getLast_time_point() {
        return last_time_point;
    }

    public void setLast_time_point(long last_time_point) {
        this.last_time_point = last_time_point;
    }

    public long getNext_time_point() {
        return next_time_point;
    }

    public void setNext_time_point(long next_time_point) {
        this.next_time_point = next_time_point;
    }

    public String getShow_text() {
        return show_text;
    }

    public void setShow_text(String show_text) {
        this.show_text = show_text;
    }
}
