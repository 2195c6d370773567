/*
 * Plain holder for an author's nick, the only field this class carries.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 作者
 */
public class HomeCardDetailMaterialAuthor implements Serializable {

    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
