/*
 * Holds the url_setting part of the startup request's response: five single string values and one
 * list of strings. Each field has a plain getter and setter with no checks, so every value is null
 * until set and is returned exactly as stored.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * 启动时发起的请求的返回数据，url_setting类
 */

public class InitUrlSetting implements Serializable{
    private String about_us;
    private String float_shopping_link;
    private String note_standard;
    private String registration_terms;
    private String feedback;

    /**
     * Unlike the other fields, this is a list, and it is typed as ArrayList, so setYouzan_domian
     * accepts only that concrete type. The getter hands back the same list, so changes made
     * through it show up in this object.
     */
    private ArrayList<String> youzan_domian;

    public ArrayList<String> getYouzan_domian() {
        return youzan_domian;
    }

    public void setYouzan_domian(ArrayList<String> youzan_domian) {
        this.youzan_domian = youzan_domian;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getRegistration_terms() {
        return registration_terms;
    }

    public void setRegistration_terms(String registration_terms) {
        this.registration_terms = registration_terms;
    }

    public String getNote_standard() {
        return note_standard;
    }

    public void setNote_standard(String note_standard) {
        this.note_standard = note_standard;
    }

    public String getFloat_shopping_link() {
        return float_shopping_link;
    }

    public void setFloat_shopping_link(String float_shopping_link) {
        this.float_shopping_link = float_shopping_link;
    }

    public String getAbout_us() {
        return about_us;
    }

    public void setAbout_us(String about_us) {
        this.about_us = about_us;
    }
}
