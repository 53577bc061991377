/*
 * Tap on a sub-category: only the pager is moved, and the page-change listener then performs the
 * selection.
 */
package com.baidu.image.viewimage.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点子分类: 翻到该子分类的页, 由翻页监听完成选中.
 */
class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final PagerTagFragment fragment;

    SubCategoryItemClickListener(PagerTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Page positions match sub-category positions one to one, so the tapped position is the
        // page index.
        fragment.viewPager.setCurrentItem(position);
    }
}
