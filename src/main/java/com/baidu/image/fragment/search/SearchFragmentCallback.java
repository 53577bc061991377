/*
 * Lets a search fragment drive its host's title bar and suggestions.
 */
package com.baidu.image.fragment.search;

import com.baidu.image.view.SearchTitleBar;

public interface SearchFragmentCallback {

    void setTitleBar(SearchTitleBar titleBar);

    void showSuggestions(String word);

    void hideSuggestions();

}
