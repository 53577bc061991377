/*
 * Binds three view fields and two click handlers of the search result fragment from a source view,
 * and clears those fields on reset. Each lookup goes through findRequiredView, which fails when
 * the id is absent, and castView checks the view against the field's type.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class SearchResultNormelFragment$$ViewInjector<T extends SearchResultNormelFragment> implements
        ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mSearchTagContainerRv = finder.castView((View) finder.findRequiredView(source,
                R.id.rv_search_tag_container, "field 'mSearchTagContainerRv'"),
                R.id.rv_search_tag_container, "field 'mSearchTagContainerRv'");
        target.mSearchBarTagContainerRv = finder.castView((View) finder.findRequiredView(source,
                R.id.rv_search_bar_inner_tag_container, "field 'mSearchBarTagContainerRv'"),
                R.id.rv_search_bar_inner_tag_container, "field 'mSearchBarTagContainerRv'");
        // The search-bar view is stored in mSearchInnerBar and also gets a click listener built
        // from this injector and the target.
        View view = finder.findRequiredView(source, R.id.ll_search_inner_bar,
                "field 'mSearchInnerBar' and method 'redictToSearchActivity'");
                target.mSearchInnerBar = finder.castView(view, R.id.ll_search_inner_bar, "field 'mSearchInnerBar'");
                view.setOnClickListener(new SearchNormelRedirectClickListener(this, target));
                // The back view only gets a click listener and is not stored, so reset has no
                // field to clear for it.
                view = finder.findRequiredView(source, R.id.tv_search_bar_back, "method 'onBack'");
                view.setOnClickListener(new SearchNormelBackClickListener(this, target));
    }

    @Override
    public void reset(T target) {
        target.mSearchTagContainerRv = null;
        target.mSearchBarTagContainerRv = null;
        target.mSearchInnerBar = null;
    }
}
