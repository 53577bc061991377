/*
 * Mutable holder that pairs a value with an optional string key. The key stays null until setKey
 * is called.
 */
package com.baidu.image.framework.event;

public class KeyedValue<T> {

	private String key;
	private T value;

	public KeyedValue(T value) {
		this.setValue(value);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
