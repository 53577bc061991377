/*
 * Holds one selectable choice of a Filter: a display title, the term it applies, and a back
 * reference to its owning filter.
 */
package com.baidu.image.viewimage.model;

import org.json.JSONObject;

public class FilterValue {
    final Filter filter;
    private String title;
    private String term;

    public FilterValue(Filter filter, String title, String term) {
        this.filter = filter;
        this.title = title;
        this.term = term;
    }

    public FilterValue(Filter filter, JSONObject json) {
        this.filter = filter;
        // Missing keys give empty strings through optString.
        title = json.optString("title");
        term = json.optString("term");
    }

    public String getTerm() {
        return term;
    }

    public String getTitle() {
        return title;
    }
}
