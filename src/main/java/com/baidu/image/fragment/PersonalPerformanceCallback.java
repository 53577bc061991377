package com.baidu.image.fragment;

import com.baidu.image.performance.FirstShownHost;
import com.baidu.image.utils.MainThreadUtils;

/**
 * Waits until the page is first shown, then posts PersonalLoadRunnable through
 * MainThreadUtils.post.
 */
class PersonalPerformanceCallback implements FirstShownHost.OnFirstShownListener {

    final com.baidu.image.fragment.PersonalFragment fragment;

    PersonalPerformanceCallback(com.baidu.image.fragment.PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstShown() {
        MainThreadUtils.post(new PersonalLoadRunnable(this));
    }
}
