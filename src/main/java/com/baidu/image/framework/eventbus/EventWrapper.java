/*
 * Tagged wrapper that EventBusHub.postEvent uses to carry an event with a tag.
 */
package com.baidu.image.framework.eventbus;

public class EventWrapper<T> extends TaggedValue<T> {
    public EventWrapper(T value) {
        super(value);
    }
}
