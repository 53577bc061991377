/*
 * Closes the search fragment's activity after the tag container's own click handling runs; item
 * removal is ignored.
 */
package com.baidu.image.fragment.search;

import android.view.View;

import com.baidu.image.view.TagFlowContainer;

class HistoryTagClickListener extends TagFlowContainer.ItemClickListener {

    final PicSearchFragment fragment;

    HistoryTagClickListener(PicSearchFragment fragment, TagFlowContainer container) {
        // The inner superclass needs an enclosing container instance.
        container.super();
        this.fragment = fragment;
    }

    @Override
    public void onItemRemove(View view, int position) {

    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        fragment.getActivity().finish();

    }
}
