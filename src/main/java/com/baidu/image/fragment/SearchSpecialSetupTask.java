/*
 * Runnable posted from onActivityCreated. While the fragment is still added, it gives the pager
 * the adapter's tabs, sets the adapter's top offset to the pager's header height and then installs
 * the adapter.
 */
package com.baidu.image.fragment;

class SearchSpecialSetupTask implements Runnable {
    final SearchResultSpecialFragment fragment;

    SearchSpecialSetupTask(SearchResultSpecialFragment thefragment) {
        fragment = thefragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.viewPager.setTabViews(fragment.tabAdapter.getTabs());
            fragment.tabAdapter.setTopOffset(fragment.viewPager
                    .getHeaderHight());
            fragment.viewPager.setAdapter(fragment.tabAdapter);
        }
    }
}
