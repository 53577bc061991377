/*
 * Supplies the item count, item text and selection state for a wheel from an array, with each
 * item's text taken from its toString.
 */
package com.baidu.image.widget.areapicker;

import android.content.Context;

/**
 * 滚轮的数据，selected为选中项的下标
 */
public class AreaWheelAdapter<T> {

    Context context;
    private T[] items;
    private int selected;

    public AreaWheelAdapter(Context context, T[] items, int selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // Out-of-range indexes, a null array and null entries all give empty text instead of
        // throwing.
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        return items[index].toString();
    }

    public boolean isSelected(int index) {
        return index == selected;
    }

    void setSelected(int selected) {
        this.selected = selected;
    }
}
