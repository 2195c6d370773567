/*
 * Describes a web page toolbar: its height, alignment, background image and color, and a list of
 * button models. Every layout value, height included, is kept as a raw string, so this class does
 * no number or color parsing.
 */
package com.quatarel.newthefair.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：
 * 网页工具栏
 */
public class WebViewToolBarModel implements Serializable {

    private String height;
    private String alignment;
    private String bg_image;
    private String bg_color;
    /**
     * The button list is stored and returned as the same reference and stays null until set, so
     * callers must check it before iterating.
     */
    private List<WebViewToolBarButtonModel> buttons;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public List<WebViewToolBarButtonModel> getButtons() {
        return buttons;
    }

    public void setButtons(List<WebViewToolBarButtonModel> buttons) {
        this.buttons = buttons;
    }
}
