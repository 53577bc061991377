/*
 * Describes one entry of a filter picker: the FilterType it applies, a label and caption copied
 * from an ItemData, and a selection flag set by FilterImageTools.createItems.
 */
package com.baidu.image.imageprocessing.model;

import com.baidu.image.imageprocessing.filter.FilterType;

public class FilterItem extends BaseItem {

    /**
     * Defaults to Filter_NONE, which the one-argument constructor leaves in place.
     */
    private FilterType filterType = FilterType.Filter_NONE;
    private int intensity = 0;
    private boolean selected = false;
    private String caption;
    private String alias;
    private String source;

    /**
     * Copies the field values from item, so a later reassignment of the ItemData's name or
     * description does not reach this item.
     */
    public FilterItem(ItemData item) {
        this.caption = item.description;
        this.label = item.name;
    }

    public FilterItem(ItemData item, FilterType type) {
        this.filterType = type;
        this.caption = item.description;
        this.label = item.name;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
