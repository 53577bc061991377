/*
 * Holds one search-box suggestion: its text, a stored id, and flags for whether it is a URL or
 * comes from search history.
 */
package com.baidu.image.viewimage.model;

public class HistorySearch {
    private String text;
    private long id;
    // 是否是一个url
    private boolean isUrl;
    // 是否是一个历史搜索
    private boolean isHistory;
    public HistorySearch() {
        // An id of -1 marks an entry that has not had an id assigned.
        this.id = -1;
        this.text = "";
        isUrl = false;
        isHistory = false;
    }
    public HistorySearch(String text) {
        // Runs the default constructor first so the id and flags get their defaults, then replaces
        // the text.
        this();
        setText(text);
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public boolean isUrl() {
        return isUrl;
    }

    public void setHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(boolean isUrl) {
        this.isUrl = isUrl;
    }
}
