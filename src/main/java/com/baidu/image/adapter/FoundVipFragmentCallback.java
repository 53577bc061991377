/*
 * Forwards a VIP fragment's ready signal to the owning adapter's view pager, passing the fragment
 * this callback was created with.
 */
package com.baidu.image.adapter;

import com.baidu.image.fragment.VipFragment;

class FoundVipFragmentCallback implements VipFragment.Callback {

    final FoundVipFragmentAdapter adapter;
    final VipFragment fragment;

    FoundVipFragmentCallback(FoundVipFragmentAdapter adapter,VipFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        adapter.viewPager.onFragmentReady(fragment);
    }
}
