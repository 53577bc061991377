/*
 * Recolors the two header tabs of the parallax pager whenever the ViewPager settles on a new page.
 * The listener reads the pager's activeTabSelected and activeTabLast text views directly, so those
 * fields must be set before it is registered. Only page selection changes the colors; the scroll
 * callbacks do nothing.
 */
package com.baidu.image.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.baidu.image.R;

/**
 * tab页面切换回调
 */
class ActiveTabPageListener implements ViewPager.OnPageChangeListener {
    
    final ActiveParallaxViewPager pager;
    final Context context;

    ActiveTabPageListener(ActiveParallaxViewPager parent, Context c){
        pager = parent;
        context = c;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        
        // Page 0 turns activeTabSelected the common green and dims activeTabLast; page 1 does the
        // reverse.
        if (position == 0) {
            pager.activeTabSelected.setTextColor(context.getResources().getColor(R.color.common_green_color));
            pager.activeTabLast.setTextColor(context.getResources().getColor(R.color.active_headview_tab_no_selected));
        } else if (position == 1) {
            pager.activeTabLast.setTextColor(context.getResources().getColor(R.color.common_green_color));
            pager.activeTabSelected.setTextColor(context.getResources().getColor(R.color.active_headview_tab_no_selected));
        } else {
            pager.activeTabSelected.setTextColor(context.getResources().getColor(R.color.active_headview_tab_no_selected));
            pager.activeTabLast.setTextColor(context.getResources().getColor(R.color.active_headview_tab_no_selected));
        }
    }
}
