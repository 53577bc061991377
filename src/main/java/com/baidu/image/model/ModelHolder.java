package com.baidu.image.model;

/**
 * An event type listeners subscribe to; it carries no values.
 */
public class ModelHolder {
}
