/*
 * Calls refreshData(true) on every filter click and ignores both positions, so any selection
 * reloads the first page, even the one already active.
 */
package com.baidu.image.viewimage.fragment;

import com.baidu.image.viewimage.widget.FilterView;

/**
 * 换了筛选条件：重新取第一页.
 */
class FilterItemClickListener implements FilterView.OnItemClickListener {
    private final BaseFragment fragment;

    FilterItemClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int mPosition, int position) {
        fragment.refreshData(true);
    }
}
