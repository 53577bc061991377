package com.baidu.image.model;

/**
 * An EventMessage under the operations' names: its kind (count) is the type, its subject (title)
 * the id and its value (total) the value. Kind 3 is a follow change of the user whose uid is the
 * title, with the new follow state as total; 4 a deleted picture; a tag subscription (type 6)
 * gives its tag as title and its new state as total.
 */
public class TitledCount extends EventMessage {

    public int getCount() {
        return getType();
    }

    public void setCount(int count) {
        setType(count);
    }

    public String getTitle() {
        return getId();
    }

    public void setTitle(String title) {
        setId(title);
    }

    public int getTotal() {
        return getValue();
    }

    public void setTotal(int total) {
        setValue(total);
    }

    public int getEventType() {
        return getType();
    }

    public String getTagName() {
        return getId();
    }

    public void setTagName(String tagName) {
        setId(tagName);
    }

    public void setSubscribed(int subscribed) {
        setValue(subscribed);
    }
}
