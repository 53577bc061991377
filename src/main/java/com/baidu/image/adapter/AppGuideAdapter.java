/*
 * Pages a fixed list of views through a ViewPager. instantiateItem adds the view for a position to
 * the container and returns that same view as the page key, so isViewFromObject can match pages by
 * identity, and destroyItem removes the view again.
 */
package com.baidu.image.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * APP引导页的adapter
 * 
 *
 */
public class AppGuideAdapter extends PagerAdapter {
    private List<View> views;

    public AppGuideAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return (null != views) ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }
}
