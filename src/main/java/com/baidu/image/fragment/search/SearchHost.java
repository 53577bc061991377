/*
 * Contract for a search tab that switches between suggestions and results, given the shared title
 * bar.
 */
package com.baidu.image.fragment.search;

import com.baidu.image.view.SearchTitleBar;

/**
 * 代表搜索结果界面的宿主界面
 */
public interface SearchHost {

    void showSuggestions(String prefix);

    void showResults();

    void setTitleBar(SearchTitleBar bar);

}
