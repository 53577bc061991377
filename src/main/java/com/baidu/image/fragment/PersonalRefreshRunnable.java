/*
 * Refreshes PersonalFragment's pager header, reaching the fragment through the
 * PersonalFragment.EventReceiver it holds.
 */
package com.baidu.image.fragment;

class PersonalRefreshRunnable implements Runnable {

    final PersonalFragment.EventReceiver receiver;

    PersonalRefreshRunnable(PersonalFragment.EventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Only runs when the fragment is added. The top offset is read after refreshHeader(), so
        // it reflects the refreshed header height.
        if (receiver.fragment.isAdded()) {
            receiver.fragment.viewPager.refreshHeader();
            receiver.fragment.pagerAdapter.setTopOffset(receiver.fragment.viewPager.getHeaderHight());
        }
    }
}
