/*
 * Plain holder for an audio clip's title, URL, cover image and duration; HomePageItemFeedContent
 * carries one as audio_info. Duration is an int whose unit this class does not fix, and it reads 0
 * until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 描述：
 * 音频信息
 */
public class HomeCardDetailMaterialAudioInfo implements Serializable {

    private String title;
    private String url;
    private CoverImg cover_img;
    private int duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CoverImg getCover_img() {
        return cover_img;
    }

    public void setCover_img(CoverImg cover_img) {
        this.cover_img = cover_img;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
