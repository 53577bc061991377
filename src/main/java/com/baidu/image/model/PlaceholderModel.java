package com.baidu.image.model;

/**
 * An event that carries nothing; posting it is the message.
 */
public class PlaceholderModel {
}
