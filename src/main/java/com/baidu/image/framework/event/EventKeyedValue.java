/*
 * A separate subtype lets EventBus subscribers receive broadcasts apart from SimpleKeyedValue
 * posts.
 */
package com.baidu.image.framework.event;

public class EventKeyedValue<T> extends KeyedValue<T> {

	public EventKeyedValue(T value) {
		super(value);
	}

}
