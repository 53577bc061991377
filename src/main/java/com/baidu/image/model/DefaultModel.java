package com.baidu.image.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list data: the items of the last page, all items so far, and whether loading finished.
 */
public class DefaultModel {

    public boolean finished;

    public boolean fromCache;

    private List<Object> newItems = new ArrayList<Object>();

    private List<Object> allItems = new ArrayList<Object>();

    public List<Object> getNewItems() {
        return newItems;
    }

    public List<Object> getAllItems() {
        return allItems;
    }
}
