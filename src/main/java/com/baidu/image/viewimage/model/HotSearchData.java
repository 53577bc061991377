/*
 * Parses a JSON array of hot searches into a list of HotSearch entries and a title-to-query map.
 * Only valid entries go into either one.
 */
package com.baidu.image.viewimage.model;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotSearchData {
    private ArrayList<HotSearch> mHotSearchs;
    /**
     * A concurrent map, so getQuery can be called while another thread reparses.
     */
    private ConcurrentHashMap<String, String> mHotSearchMap;
    
    public HotSearchData() {
        mHotSearchs = new ArrayList<HotSearch>();
        mHotSearchMap = new ConcurrentHashMap<String, String>();
    }
    
    public ArrayList<HotSearch> getHotSearchs() {
        return mHotSearchs;
    }
    
    public String getQuery(String title) {
        return mHotSearchMap.get(title);
    }
    
    public void parseResponse(String content) throws JSONException {
        // The top-level array is parsed before anything is cleared, so a malformed response leaves
        // the old data in place. A bad element further on throws only after earlier entries have
        // been added.
        JSONArray jsobArray = new JSONArray(content);
        mHotSearchs.clear();
        mHotSearchMap.clear();

        for (int i = 0; i < jsobArray.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object.
            JSONObject jsonObj = jsobArray.getJSONObject(i);

            HotSearch t = new HotSearch(this);
            t.mTitle = jsonObj.optString("title");
            t.mQuery = jsonObj.optString("query");
            t.mImgUrl = jsonObj.optString("img_url");

            if (t.isValid()) {
                // With duplicate titles the map keeps the last query, while the list keeps every
                // entry.
                mHotSearchMap.put(t.mTitle, t.mQuery);
                mHotSearchs.add(t);
            }
        }
    }
}
