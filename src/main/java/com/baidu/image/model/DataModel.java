package com.baidu.image.model;

/**
 * Base of the data a detail page loads.
 */
public class DataModel {
}
