package com.baidu.image.model;

/**
 * Posted when the main tab changes; position is the new tab.
 */
public class TabChangeEvent {

    public int position;
}
