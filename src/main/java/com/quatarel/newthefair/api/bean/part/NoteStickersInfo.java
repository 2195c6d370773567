/*
 * Holds one sticker entry: a single sticker_id string that stays null until setSticker_id is
 * called.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class NoteStickersInfo implements Serializable{
    private String sticker_id;

    public String getSticker_id() {
        return sticker_id;
    }

    public void setSticker_id(String sticker_id) {
        this.sticker_id = sticker_id;
    }
}
