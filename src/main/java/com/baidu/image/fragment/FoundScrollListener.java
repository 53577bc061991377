/*
 * Restyles the found page's top bar as the list scrolls, and starts or pauses the banner loop. An
 * effective offset is built from the list's scroll position plus banner-height additions for
 * header views that findViewById no longer finds in the activity. That offset is then compared
 * with one banner height.
 */
package com.baidu.image.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.baidu.image.R;

class FoundScrollListener implements AbsListView.OnScrollListener {

    final FoundFragment fragment;

    FoundScrollListener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View loopPagerContainer = fragment.getActivity().findViewById(R.id.loop_pager_container);
        View catSpace = fragment.getActivity().findViewById(R.id.cat_space);
        // Without a presenter there is no banner height, so nothing is restyled and the banner
        // loop is left as it is.
        if (fragment.presenter == null) {
            return;
        }
        int imageSize = fragment.presenter.getBannerHeight();
        int top = fragment.mFoundList.getScrollCur();
        if (loopPagerContainer == null) {
            top +=  imageSize;
        }
        if (catSpace == null) {
            top +=  imageSize * 3;
        }
        // Example: banner 300, scroll 100, both views found, so top is 100, not above 300, and the
        // bar stays clear. If the banner container is missing, top becomes 400, alpha becomes
        // 400/500 = 0.8, and the gray background and title line appear.
        if (top > imageSize) {
            fragment.mHeaderBg.setAlpha(top * 1.0f / (500 * 1.0f));
            fragment.searchBar.setBackgroundResource(R.drawable.found_top_bg_gray_shape);
            fragment.mTitleLine.setVisibility(View.VISIBLE);
        } else {
            fragment.searchBar.setBackgroundResource(R.drawable.found_top_bg_shape);
            fragment.mTitleLine.setVisibility(View.GONE);
            fragment.mHeaderBg.setAlpha(0);
        }

        // The banner keeps looping only while its container can still be found in the activity.
        if (loopPagerContainer != null) {
            fragment.bannerPager.resumeLoop();
        } else {
            fragment.bannerPager.pauseLoop();
        }
    }
}
