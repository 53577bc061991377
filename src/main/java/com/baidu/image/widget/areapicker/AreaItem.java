/*
 * Holds the numeric id and display name of one area row as mutable public fields.
 */
package com.baidu.image.widget.areapicker;

/**
 * 一个省或城市
 */
public class AreaItem {
    public long id;
    public String name;

    public AreaItem(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
