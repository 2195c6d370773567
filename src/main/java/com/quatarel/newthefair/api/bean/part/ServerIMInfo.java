/*
 * IM data from the server: a token string and a ServerIMInfoStatus object. Each is set and read on
 * its own, and nothing checks that the two agree.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 *
 * 服务器返回的IM的信息bean
 */

public class ServerIMInfo implements Serializable{
    private String im_token;
    private ServerIMInfoStatus status;

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public ServerIMInfoStatus getStatus() {
        return status;
    }

    public void setStatus(ServerIMInfoStatus status) {
        this.status = status;
    }
}
