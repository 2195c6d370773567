/*
 * Plain holder for home page feed content: title, foreword and desc strings, a cover image, a
 * count summary, audio info and a list of recommendations. Each recommendation pairs a
 * HomeCardDetailMaterialUser with its text. Nothing here fills or checks the parts, so any of them
 * may be null.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：
 * 首页信息流内容
 */
public class HomePageItemFeedContent implements Serializable {

    private String title;
    private String foreword;
    private String desc;
    private CoverImg cover_img;
    private CountSummary count_summary;
    private HomeCardDetailMaterialAudioInfo audio_info;
    /**
     * Starts null rather than empty, so callers must check it before iterating or reading its
     * size.
     */
    private List<HomePageItemRecommend> recommend_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForeword() {
        return foreword;
    }

    public void setForeword(String foreword) {
        this.foreword = foreword;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public CoverImg getCover_img() {
        return cover_img;
    }

    public void setCover_img(CoverImg cover_img) {
        this.cover_img = cover_img;
    }

    public CountSummary getCount_summary() {
        return count_summary;
    }

    public void setCount_summary(CountSummary count_summary) {
        this.count_summary = count_summary;
    }

    public HomeCardDetailMaterialAudioInfo getAudio_info() {
        return audio_info;
    }

    public void setAudio_info(HomeCardDetailMaterialAudioInfo audio_info) {
        this.audio_info = audio_info;
    }

    public List<HomePageItemRecommend> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<HomePageItemRecommend> recommend_list) {
        this.recommend_list = recommend_list;
    }
}
