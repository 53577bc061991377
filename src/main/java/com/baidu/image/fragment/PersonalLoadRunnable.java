/*
 * Fills PersonalFragment's view pager once the page is ready, reaching the fragment through the
 * PersonalPerformanceCallback it is built with. The work is timed with PerfTracer.
 */
package com.baidu.image.fragment;

import com.baidu.image.framework.statistics.trace.PerfTracer;

class PersonalLoadRunnable implements Runnable {

    final PersonalPerformanceCallback callback;

    PersonalLoadRunnable(PersonalPerformanceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The trace starts before the attachment check. markEnd is called only inside the isAdded
        // branch.
        PerfTracer.markStart();

        if (callback.fragment.isAdded()) {
            // Header data is bound first, then the header height is read as the adapter's top
            // offset, and then the adapter is set.
            callback.fragment.viewPager.bindHeaderData(callback.fragment.pagerAdapter.getHeaderData());
            callback.fragment.pagerAdapter.setTopOffset(callback.fragment.viewPager.getHeaderHight());
            callback.fragment.viewPager.setAdapter(callback.fragment.pagerAdapter);

            // readyListener is optional. When it is set, it is told after the adapter is in place.
            if (callback.fragment.readyListener != null) {
                callback.fragment.readyListener.onReady();
            }

            PerfTracer.markEnd();
        }
    }
}
