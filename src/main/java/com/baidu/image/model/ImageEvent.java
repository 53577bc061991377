package com.baidu.image.model;

/**
 * A change to the pictures the detail pager shows: its type, the position and the picture ids
 * (comma separated) it concerns.
 */
public class ImageEvent {

    private int type;
    private int position;
    private String content;

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }
}
