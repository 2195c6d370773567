/*
 * Serializable holder that pairs a HomeCardDetailMaterialUser with an AtUserRange through plain
 * getters and setters, with no logic; both fields start null.
 */
package com.quatarel.newthefair.bean;

import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialUser;

import java.io.Serializable;

public class AtUserCheckResult implements Serializable{
    private HomeCardDetailMaterialUser user;
    private AtUserRange range;

    public HomeCardDetailMaterialUser getUser() {
        return user;
    }

    public void setUser(HomeCardDetailMaterialUser user) {
        this.user = user;
    }

    public AtUserRange getRange() {
        return range;
    }

    public void setRange(AtUserRange range) {
        this.range = range;
    }
}
