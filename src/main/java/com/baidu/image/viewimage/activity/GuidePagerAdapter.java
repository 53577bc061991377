/*
 * Supplies guide pages from the activity's layoutIds and caches each inflated page in pageLayouts,
 * so paging back reuses it instead of inflating it again.
 */
package com.baidu.image.viewimage.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 引导页：按 layoutIds 的顺序，每页在首次显示时填充，最后一页点击后离开引导.
 */
class GuidePagerAdapter extends PagerAdapter {
    private final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.layoutIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // pageLayouts must be at least as long as layoutIds, or this index fails.
        RelativeLayout page = activity.pageLayouts[position];
        if (page == null) {
            page = (RelativeLayout) LayoutInflater.from(activity).inflate(activity.layoutIds[position],
                    container, false);
            // Only the last page gets the activity's click listener, so taps on earlier pages do
            // nothing.
            if (position == getCount() - 1) {
                page.setOnClickListener(activity.clickListener);
            }
            activity.pageLayouts[position] = page;
        }
        // A cached page was taken out of the container in destroyItem, so adding it again does not
        // give it two parents.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
