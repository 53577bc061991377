/*
 * Holds one hot-search entry (title, query, image URL) tied to the HotSearchData that parsed it.
 */
package com.baidu.image.viewimage.model;

import com.app.common.util.PreferenceUtils;

public class HotSearch {
    final HotSearchData data;
    String mTitle;
    String mQuery;
    String mImgUrl;
    
    public HotSearch(HotSearchData data) {
        this.data = data;
        // Starts with empty strings rather than nulls, so the getters never return null before
        // parsing.
        mTitle = "";
        mQuery = "";
        mImgUrl = "";
    }
    
    public String getImgUrl() {
        return mImgUrl;
    }
    
    public String getQuery() {
        return mQuery;
    }
    
    public String getTitle() {
        return mTitle;
    }
    
    public boolean isValid() {
        // An entry is kept only when both its title and its query are non-empty; the image URL is
        // not checked.
        return !PreferenceUtils.isEmpty(mTitle) && !PreferenceUtils.isEmpty(mQuery);
    }
}
