package com.baidu.image.model;

import android.graphics.drawable.Drawable;

/**
 * A list row with an icon, a label and a number (a count or the row's kind).
 */
public class DrawableItem {

    private Drawable icon;
    private int count;
    private String label;

    public DrawableItem(Drawable icon, int count, String label) {
        this.icon = icon;
        this.count = count;
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }
}
