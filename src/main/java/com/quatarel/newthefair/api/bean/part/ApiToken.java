/*
 * Plain holder for an access token, a refresh token, a device id, an expiry value and a server
 * timestamp. It only stores these values: nothing here checks expiry or compares expires_in with
 * server_timestamp, and the long fields read 0 until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 令牌
 */
public class ApiToken implements Serializable {

    private String access_token;
    private String refresh_token;
    private String device_id;
    /**
     * Its unit is not fixed by this class; it is stored exactly as set.
     */
    private long expires_in;
    private long server_timestamp;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public long getServer_timestamp() {
        return server_timestamp;
    }

    public void setServer_timestamp(long server_timestamp) {
        this.server_timestamp = server_timestamp;
    }
}
