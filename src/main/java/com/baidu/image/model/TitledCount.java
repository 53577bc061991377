package com.baidu.image.model;

/**
 * An event with a kind (count), a subject id or name (title) and a value (total), e.g. kind 3 is a
 * follow change of the user whose uid is the title, with the new follow state as total. As an
 * EventMessage, a tag subscription (type 6) gives its tag as data and its new state as action.
 */
public class TitledCount extends EventMessage {

    private int count;
    private String title;
    private int total;
    private String tagName;
    private int subscribed;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getEventType() {
        return getType();
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    @Override
    public String getData() {
        return tagName;
    }

    @Override
    public int getAction() {
        return subscribed;
    }
}
