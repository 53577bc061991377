/*
 * Binds SearchResultActivity's tag list, empty view, search bar and content container from the
 * source, and wires the back button to the activity's onBack through
 * SearchResultBackClickListener. The bar and content fields are plain Views, so no cast is needed.
 * reset clears the four fields but leaves the click listener on the back view.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class SearchResultActivity$$ViewInjector<T extends SearchResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_search_bar_inner_tag_container, "field 'mSearchBarTagContainerRv'");
    target.mSearchBarTagContainerRv = finder.castView(view, R.id.rv_search_bar_inner_tag_container, "field 'mSearchBarTagContainerRv'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.ll_search_bar_, "field 'mSearchBar'");
    target.mSearchBar = view;
    view = finder.findRequiredView(source, R.id.search_content, "field 'mSearchContent'");
    target.mSearchContent = view;
    // The back view is looked up only to attach the listener; it is not stored in a field.
    view = finder.findRequiredView(source, R.id.tv_search_bar_back, "method 'onBack'");
    view.setOnClickListener(new SearchResultBackClickListener(this, target));
  }

  @Override public void reset(T target) {
    target.mSearchBarTagContainerRv = null;
    target.mEmptyView = null;
    target.mSearchBar = null;
    target.mSearchContent = null;
  }
}
