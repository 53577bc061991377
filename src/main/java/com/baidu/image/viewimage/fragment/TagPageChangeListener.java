/*
 * Turns a page swipe into a selection, using the fragment's current position as the old value.
 */
package com.baidu.image.viewimage.fragment;

import android.support.v4.view.ViewPager;

/**
 * 翻页即选中: 明星和壁纸栏目的页是子分类, 其他栏目的页是分类.
 */
class TagPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final PagerTagFragment fragment;

    TagPageChangeListener(PagerTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // In the special columns a page is a sub-category, elsewhere a category, so a different
        // selector is called.
        if (fragment.isSpecialColumn()) {
            fragment.selectSubCategory(fragment.subCategoryPosition, position);
        } else {
            fragment.selectCategory(fragment.categoryPosition, position);
        }
    }
}
