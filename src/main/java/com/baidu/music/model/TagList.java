/*
 * Collects the title of each taglist entry, skipping entries that are not objects and titles that
 * are empty or missing.
 */
package com.baidu.music.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲标签目录，每个标签取其 title
 */
public class TagList extends BaseObject {
    private List<String> mItems = new ArrayList<String>();

    @Override
    protected void parse(JSONObject obj) {
        // Clearing first keeps a reparse, for example from cache, from appending duplicates;
        // getItems returns this same list.
        mItems.clear();
        JSONArray tags = obj.optJSONArray("taglist");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            JSONObject tag = tags.optJSONObject(i);
            if (tag != null && tag.optString("title").length() > 0) {
                mItems.add(tag.optString("title"));
            }
        }
    }

    public List<String> getItems() {
        return mItems;
    }
}
