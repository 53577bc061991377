/*
 * Holds a search keyword and the suggestion strings parsed from a server response, for the search
 * box.
 */
package com.baidu.image.viewimage.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索框相关建议类.
 */
public class Suggestion {

	/**搜索的关键字*/	
    String mKeywords;
    
    /**包含多个搜索选择.*/
    ArrayList<String> mSuggestionList = new ArrayList<String>();

    /**获取搜索的关键字.*/
    public String getKeywords() {
        return mKeywords;
    }
    
    /**获取相关的搜索热词.*/
    public ArrayList<String> getSuggestions() {
        return mSuggestionList;
    }
    
    /**
     * 解析相关的搜索热词.
     * @param jsonObject 服务端返回的数据
     * @throws JSONException
     */
    public void parseResponse(JSONObject jsonObject) throws JSONException {
        // The list is cleared first, so a response with no "s" array leaves it empty rather than
        // stale.
        mSuggestionList.clear();
        if (jsonObject.has("s")) {
            JSONArray jsonArray = jsonObject.getJSONArray("s");
            // Entries are kept in array order, and duplicates are kept as well.
            for (int i = 0; i < jsonArray.length(); i++) {
                String rawName = jsonArray.getString(i);
                mSuggestionList.add(rawName);
            }
        }
    }
    
    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }
}
