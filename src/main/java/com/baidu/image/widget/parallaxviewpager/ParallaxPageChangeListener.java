/*
 * Page change listener that asks the ParallaxViewPager to align each newly selected page with the
 * header; scroll offsets and scroll state changes are ignored.
 */
package com.baidu.image.widget.parallaxviewpager;

import android.support.v4.view.ViewPager;

class ParallaxPageChangeListener implements ViewPager.OnPageChangeListener {
    final ParallaxViewPager pager;

    ParallaxPageChangeListener(ParallaxViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Called once per selection change; the pager then looks up the attached page for this
        // position.
        pager.onTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
