package com.baidu.image.model;

/**
 * A notice shown as a popup: its title, text and the page it opens.
 */
public class PopupModel {

    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
