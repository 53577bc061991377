package com.baidu.image.imageprocessing.model;

/**
 * An event between the processing panels: which panel sent it and the item picked there.
 */
public class ProcessingEvent<T> {
    public enum EventType {
        FILTER_HEADER,
        FILTER_MIDDLE,
        FILTER_FOOTER,
        FILTER_STICKER
    }

    private EventType type;
    private T data;

    public ProcessingEvent(EventType type, T data) {
        this.type = type;
        this.data = data;
    }

    public EventType getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
