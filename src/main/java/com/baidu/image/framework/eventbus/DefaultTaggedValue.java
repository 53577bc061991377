/*
 * TaggedValue subclass that adds nothing: the value is set and the tag starts null.
 */
package com.baidu.image.framework.eventbus;

public class DefaultTaggedValue<T> extends TaggedValue<T> {

    public DefaultTaggedValue(T value) {
        super(value);
    }
}
