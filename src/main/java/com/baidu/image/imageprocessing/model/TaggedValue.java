/*
 * Pairs a value with one of three positions, header, middle or footer, and has no setters, so both
 * stay fixed after construction.
 */
package com.baidu.image.imageprocessing.model;

public class TaggedValue<T> {
    public enum Position {
        FILTER_HEADER,
        FILTER_MIDDLE,
        FILTER_FOOTER
    }

    private Position position;
    private T value;

    public TaggedValue(Position position, T value) {
        this.position = position;
        this.value = value;
    }

    public Position getPosition() {
        return position;
    }

    public T getValue() {
        return value;
    }
}
