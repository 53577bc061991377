/*
 * Mutable holder that pairs a value with an optional string tag. The tag stays null until setTag
 * is called, and either field can be replaced later.
 */
package com.baidu.image.framework.eventbus;

public class TaggedValue<T> {
    private String tag;
    private T value;

    public TaggedValue(T value) {
        this.setValue(value);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
