/*
 * Holds the values of one publish through plain setters and getters; every field stays null or 0
 * until its setter runs, and no setter checks what it is given.
 */
package com.baidu.image.model;

import java.util.ArrayList;

/**
 * A finished publish, kept to share it: ids, text, tags, media type (1 video) and local files.
 */
public class PublishModel {

    private String title;
    private String desc;
    private String picId;
    private String videoId;
    /**
     * The setter stores the caller's list itself, so later changes to that list show here too.
     */
    private ArrayList<String> tags;
    private int mediaType;
    private String thumbPath;
    private String imagePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * The local image file to share.
     */
    public String getLocalPath() {
        // There is no getImagePath; this getter is the read side of setImagePath, and thumbPath is
        // a separate field with its own pair.
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
