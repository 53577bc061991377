package com.baidu.image.framework.event;

/**
 * Same as KeyedValue; the subclass gives EventBus a separate event type to match on.
 */
public class SimpleKeyedValue<T> extends KeyedValue<T> {

	public SimpleKeyedValue(T value) {
		super(value);
	}

}
