/*
 * Keeps the pager's two tab labels in step with the selected page. The label for the chosen page
 * gets the selected color and the other label the unselected one, while scroll callbacks are
 * ignored.
 */
package com.baidu.image.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.baidu.image.R;

class ParallaxPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActiveParallaxViewPager pager;
    final Context context;

    ParallaxPageChangeListener(ActiveParallaxViewPager pager, Context context) {
        this.pager = pager;
        this.context = context;
    }

    public void onPageScrollStateChanged(int state) {}

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * Page 0 highlights activeTabSelected and page 1 highlights activeTabLast. Any other index,
     * such as 2, leaves both labels in the unselected color.
     */
    public void onPageSelected(int position) {
        if (position == 0) {
            // Colors are looked up from the stored context's resources on every selection.
            pager.activeTabSelected.setTextColor(context.getResources().getColor(R.color.active_headview_tab_coursor_selected));
            pager.activeTabLast.setTextColor(context.getResources().getColor(R.color.active_headview_tab_no_selected));
        } else if (position == 1) {
            pager.activeTabLast.setTextColor(context.getResources().getColor(R.color.active_headview_tab_coursor_selected));
            pager.activeTabSelected.setTextColor(context.getResources().getColor(R.color.active_headview_tab_no_selected));
        } else {
            pager.activeTabSelected.setTextColor(context.getResources().getColor(R.color.active_headview_tab_no_selected));
            pager.activeTabLast.setTextColor(context.getResources().getColor(R.color.active_headview_tab_no_selected));
        }
    }
}
