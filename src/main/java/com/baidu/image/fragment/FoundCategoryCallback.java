/*
 * Chains loading on the found page: once the found page presenter reports that its data has
 * loaded, the fragment's recommend presenter is asked to load tags.
 */
package com.baidu.image.fragment;

import com.baidu.image.presenter.FoundPagePresenter;

class FoundCategoryCallback implements FoundPagePresenter.OnDataLoadedListener {
    final FoundFragment fragment;

    FoundCategoryCallback(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded() {
        fragment.recommendPresenter.loadTags();
    }
}
