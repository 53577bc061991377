/*
 * Switches the personal pager's ViewPager to the page index stored as an Integer tag on the
 * clicked tab view.
 */
package com.baidu.image.view;

import android.view.View;

/**
 * tab点击监听类
 */
class PagerTabClickListener implements View.OnClickListener {

    final PersonalParallaxViewPager pager;

    PagerTabClickListener(PersonalParallaxViewPager parent){
        pager = parent;
    }
    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        pager.viewPager.setCurrentItem(index);
    }
}
