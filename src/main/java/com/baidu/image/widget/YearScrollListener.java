/*
 * When the year wheel stops, stores the year at its current index into the owning dialog, clears
 * its date field and has the dialog rebuild the day wheel.
 */
package com.baidu.image.widget;

import com.baidu.image.widget.areapicker.OnWheelScrollListener;
import com.baidu.image.widget.areapicker.WheelView;

/**
 * 年份滚轮停下后记录年份，并按新的年份重建日期（二月的天数可能变化）
 */
class YearScrollListener implements OnWheelScrollListener {
    final BIDateDialog owner;

    YearScrollListener(BIDateDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        int n = wheel.getCurrentItem();
        owner.selectedYear = owner.yearValues[n];
        // 用户选择后不再使用传入的日期
        owner.date = null;
        // The selected month minus one is passed as the month index, so a month of 3 gives index
        // 2.
        owner.setupDay(owner.selectedYear, owner.selectedMonth, owner.selectedMonth - 1);
    }
}
