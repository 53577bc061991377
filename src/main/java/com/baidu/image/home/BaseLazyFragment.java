/*
 * Turns pager visibility hints and lifecycle callbacks into four hooks for pager pages: first
 * visible, visible, first hidden and hidden. lazyLoad is reached from onActivityCreated and from
 * the first visible hint. The first call only sets mLoaded and the second fires
 * onFirstUserVisible, so that hook waits until both the view exists and the page has been shown.
 */
package com.baidu.image.home;

import android.os.Bundle;

import com.baidu.image.fragment.ViewPagerFragment;

public abstract class BaseLazyFragment extends ViewPagerFragment {
    private static final String TAG = BaseLazyFragment.class
            .getSimpleName();
    /**
     * 标记是否第一次请求数据加载
     */
    private boolean mLoaded;
    private boolean mFirstResume = true;
    private boolean mFirstVisible = true;
    private boolean mFirstHidden = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume is ignored; later resumes of a page whose hint is visible report
        // onUserVisible.
        if (mFirstResume) {
            mFirstResume = false;
            return;
        }

        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserHidden();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            dispatchVisibility(mFirstVisible);
            mFirstVisible = false;
        } else {
            // The first false hint goes to onFirstUserHidden rather than onUserHidden.
            if (mFirstHidden) {
                mFirstHidden = false;
                onFirstUserHidden();
            } else {
                onUserHidden();
            }
        }
    }

    private void dispatchVisibility(boolean firstVisible) {
        if (firstVisible) {
            lazyLoad();
        }
        onUserVisible();
    }

    /**
     * Example: the visible hint arrives first and only sets mLoaded; onActivityCreated then calls
     * again and onFirstUserVisible runs.
     */
    public synchronized void lazyLoad() {
        if (mLoaded) {
            onFirstUserVisible();
        } else {
            mLoaded = true;
        }
    }

    /**
     * 第一次fragment可见（进行初始化工作）
     */
    public void onFirstUserVisible() {

    }

    /**
     * fragment可见（切换回来或者onResume）
     */
    public void onUserVisible() {

    }

    /**
     * 第一次fragment不可见
     */
    public void onFirstUserHidden() {

    }

    /**
     * fragment不可见（切换掉或者onPause）
     */
    public void onUserHidden() {

    }

}
