/*
 * Listener that, when a VipFragment reports changed data, tells the FoundVipFragmentAdapter's
 * viewPager that this fragment is ready.
 */
package com.baidu.image.adapter;

import com.baidu.image.fragment.VipFragment;

class VipFragmentCallback implements VipFragment.OnDataChangedListener {
    final FoundVipFragmentAdapter adapter;
    final VipFragment fragment;

    VipFragmentCallback(FoundVipFragmentAdapter daRenFragmentAdapter, VipFragment item) {
        this.adapter = daRenFragmentAdapter;
        this.fragment = item;
    }

    @Override
    public void onDataChanged() {
        adapter.viewPager.onFragmentReady(fragment);
    }
}
