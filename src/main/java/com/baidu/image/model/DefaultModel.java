package com.baidu.image.model;

import java.util.List;

/**
 * Paged list data of a home channel: a SearchResultModel whose new items are the last page's
 * items and whose all items are the pictures gathered so far.
 */
public class DefaultModel extends SearchResultModel {

    public List<?> getNewItems() {
        return getItems();
    }

    public List<?> getAllItems() {
        return getAtlasPics();
    }
}
