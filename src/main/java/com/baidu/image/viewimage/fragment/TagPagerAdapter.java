/*
 * Pager adapter that makes a HallFragment per page with an ImageListFilter for the fragment's
 * column. In special columns the pages follow the tags list under categoryValue; elsewhere they
 * follow filterValue's labels. getCount and getItem must read the same list, so that list must be
 * updated before notifyDataSetChanged.
 */
package com.baidu.image.viewimage.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.baidu.image.viewimage.model.ImageListFilter;

/**
 * 每页一个瀑布流: 明星和壁纸栏目按当前分类的子分类分页, 其他栏目按分类分页.
 * 数据变化时所有页都重建.
 */
class TagPagerAdapter extends FragmentStatePagerAdapter {
    private final PagerTagFragment fragment;

    TagPagerAdapter(PagerTagFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // A new filter and fragment each call; the state adapter keeps only the built pages.
        ImageListFilter filter = new ImageListFilter(fragment.column);
        if (fragment.isSpecialColumn()) {
            filter.setCategory(fragment.categoryValue);
            filter.setSubCategory(fragment.tags.get(position));
        } else {
            // Elsewhere the category comes from the label at this page; getCount keeps position
            // within the labels.
            filter.setCategory(fragment.filterValue.getLabels().get(position).getValue());
        }
        return new HallFragment(filter);
    }

    @Override
    public int getCount() {
        if (fragment.isSpecialColumn()) {
            return fragment.tags == null ? 0 : fragment.tags.size();
        }
        return fragment.filterValue == null || fragment.filterValue.getLabels() == null ? 0
                : fragment.filterValue.getLabels().size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
        // so pages never keep a stale filter.
        return POSITION_NONE;
    }
}
