package com.baidu.image.model;

/**
 * A toast for the detail page: its text and how long it shows.
 */
public class DetailToastModel {

    private String text;
    private int duration;

    public DetailToastModel(String text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    public String getText() {
        return text;
    }

    public int getDuration() {
        return duration;
    }
}
