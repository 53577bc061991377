package com.baidu.image.model;

/**
 * One row of a chat: who sent it, its send state, time and message id, and its content. progress
 * holds the message type code (32 marks the local blocked-hint row, 4 an image).
 */
public class ChatMessage {

    public enum SendState {
        Sending,
        Error,
        Loading,
        Success
    }

    public enum SenderType {
        Others,
        Mine
    }

    private long timestamp;
    private long updateTime;
    private SendState state = SendState.Success;
    private SenderType sender;
    private int progress;
    private String content;
    private SearchQuery query;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public SendState getState() {
        return state;
    }

    public void setState(SendState state) {
        this.state = state;
    }

    public SenderType getSender() {
        return sender;
    }

    public void setSender(SenderType sender) {
        this.sender = sender;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SearchQuery getQuery() {
        return query;
    }

    public void setQuery(SearchQuery query) {
        this.query = query;
    }
}
