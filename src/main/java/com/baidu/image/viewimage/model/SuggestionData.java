package com.baidu.image.viewimage.model;

import java.util.ArrayList;

/**
 * Holds a keyword and its suggestions; setSuggestions clears the owned list and copies the given
 * entries into it (a null argument throws), and getSuggestions returns that same live list.
 */
public class SuggestionData {

    String mKeywords;
    ArrayList<String> mSuggestionList = new ArrayList<String>();

    public String getKeywords() {
        return mKeywords;
    }
    
    public ArrayList<String> getSuggestions() {
        return mSuggestionList;
    }
    
    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }
    
    public void setSuggestions(ArrayList<String> suggestions) {
        mSuggestionList.clear();
        mSuggestionList.addAll(suggestions);
    }
}
