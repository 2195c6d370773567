/*
 * Holds the fields returned for a created note: an id, a redirect URL, a ShareNote and a
 * share_salt string. All of them are set and read through plain accessors.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class CreateNote implements Serializable {

    private String note_id;

    private String redirect_url;

    private ShareNote share;

    /**
     * Kept as an opaque string. Nothing in this class derives it or checks it against share.
     */
    private String share_salt;

    public ShareNote getShare() {
        return share;
    }

    public void setShare(ShareNote share) {
        this.share = share;
    }

    public String getShare_salt() {
        return share_salt;
    }

    public void setShare_salt(String share_salt) {
        this.share_salt = share_salt;
    }

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }
}
