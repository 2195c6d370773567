/*
 * Plain holder for a grant type plus two long timestamps, one labelled as the server's; both longs
 * read 0 until set, and no conversion or validation is done here.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 令牌失效时返回的授权信息
 */
public class ApiStart implements Serializable {

    private String grant_type;
    private long server_timestamp;
    private long timestamp;

    public String getGrant_type() {
        return grant_type;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public long getServer_timestamp() {
        return server_timestamp;
    }

    public void setServer_timestamp(long server_timestamp) {
        this.server_timestamp = server_timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
