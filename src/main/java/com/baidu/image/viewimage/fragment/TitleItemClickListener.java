/*
 * Tap on a title-bar category. Special columns switch to a new set of sub-category pages; other
 * columns just page over.
 */
package com.baidu.image.viewimage.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点标题栏的分类: 明星和壁纸栏目换一组子分类并回到第一页, 其他栏目翻到该分类的页.
 */
class TitleItemClickListener implements AdapterView.OnItemClickListener {
    private final PagerTagFragment fragment;

    TitleItemClickListener(PagerTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the already selected category does nothing.
        if (position == fragment.categoryPosition) {
            return;
        }
        if (fragment.isSpecialColumn()) {
            fragment.selectCategory(fragment.categoryPosition, position);
            // Rebuilds the pages for the new category's sub-categories before going back to the
            // first page.
            fragment.refreshPager();
            fragment.viewPager.setCurrentItem(0);
        } else {
            // The page-change listener then does the selection.
            fragment.viewPager.setCurrentItem(position);
        }
    }
}
