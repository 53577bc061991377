/*
 * Holds the display label shared by filter and sticker items; subclasses set it directly from
 * ItemData.name.
 */
package com.baidu.image.imageprocessing.model;

public class BaseItem {

    protected String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
