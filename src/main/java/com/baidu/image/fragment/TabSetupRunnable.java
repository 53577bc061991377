package com.baidu.image.fragment;

/**
 * Runs later from the pager's queue, once the header has been laid out. Tabs are set before the
 * adapter, and the measured header height becomes the lists' top offset.
 */
class TabSetupRunnable implements Runnable {
    final PersonalFragment fragment;

    TabSetupRunnable(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            // the user's info may have come before the tabs were put in place
            if (fragment.presenter != null) {
                fragment.tabAdapter.setUserInfo(fragment.presenter.getUserInfo());
            }
            fragment.contentPager.setTabViews(fragment.tabAdapter.getTabs());
            fragment.contentPager.measureHeader();
            fragment.tabAdapter.setScrollOffset(fragment.contentPager.getHeaderHight());
            fragment.contentPager.setAdapter(fragment.tabAdapter);
        }
    }
}
