/*
 * Serializable bean for one web-view toolbar button, holding sixteen optional properties, all as
 * raw Strings, each read and written through a plain getter and setter with no logic. Numbers,
 * colors and percentages are neither parsed nor checked here, so whoever reads them must convert
 * and validate them; every field starts null until set.
 */
package com.quatarel.newthefair.bean;

import java.io.Serializable;

public class WebViewToolBarButtonModel implements Serializable {

    /**
     * Free-form text; no set of allowed values is enforced here.
     */
    private String type;
    private String identifier;
    private String title;
    private String image;
    /**
     * The accessors keep the underscore (getCall_back and setCall_back), so bean-property mapping
     * by accessor name uses the key call_back.
     */
    private String call_back;
    /**
     * Held as text, so a value such as "40" must be parsed by the reader, and a non-numeric string
     * is stored unchanged.
     */
    private String max_image_height;
    /**
     * Color strings are kept verbatim; no format is checked.
     */
    private String bg_color;
    private String bg_image;
    private String corner_radius;
    private String title_color;
    private String highlight_title_color;
    /**
     * The one camelCase field among the multi-word names, so its bean property name is offsetY,
     * not offset_y.
     */
    private String offsetY;
    /**
     * The three percentage fields are independent strings; nothing ties min_width_percentage to
     * width_percentage or limits any of them to a range.
     */
    private String min_width_percentage;
    private String height_percentage;
    private String width_percentage;
    /**
     * Stored as text, like every other size here.
     */
    private String font_size;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getMin_width_percentage() {
        return min_width_percentage;
    }

    public void setMin_width_percentage(String min_width_percentage) {
        this.min_width_percentage = min_width_percentage;
    }

    public String getHeight_percentage() {
        return height_percentage;
    }

    public void setHeight_percentage(String height_percentage) {
        this.height_percentage = height_percentage;
    }

    public String getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(String offsetY) {
        this.offsetY = offsetY;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getMax_image_height() {
        return max_image_height;
    }

    public void setMax_image_height(String max_image_height) {
        this.max_image_height = max_image_height;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public String getCorner_radius() {
        return corner_radius;
    }

    public void setCorner_radius(String corner_radius) {
        this.corner_radius = corner_radius;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String getHighlight_title_color() {
        return highlight_title_color;
    }

    public void setHighlight_title_color(String highlight_title_color) {
        this.highlight_title_color = highlight_title_color;
    }

    public String getCall_back() {
        return call_back;
    }

    public void setCall_back(String call_back) {
        this.call_back = call_back;
    }

    public String getWidth_percentage() {
        return width_percentage;
    }

    public void setWidth_percentage(String width_percentage) {
        this.width_percentage = width_percentage;
    }

    public String getFont_size() {
        return font_size;
    }

    public void setFont_size(String font_size) {
        this.font_size = font_size;
    }
}
