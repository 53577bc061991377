/*
 * Shows a date tip while the gallery flings and hides it once scrolling stops. While the tip is
 * visible, each scroll labels it with the date that DateUtil.getFileDate gives for the file near
 * the top of the visible items.
 */
package com.baidu.image.mediaselector;

import android.view.View;
import android.widget.AbsListView;

import com.baidu.image.mediaselector.bean.SelectorMediaBase;
import com.baidu.image.mediaselector.util.DateUtil;

class GalleryScrollListener implements AbsListView.OnScrollListener {
    final MultiMediaSelectorFragment fragment;

    GalleryScrollListener(MultiMediaSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A touch-scroll state leaves the visibility unchanged, so the tip only appears after a
        // fling.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.dateTipView.setVisibility(View.GONE);
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            fragment.dateTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.dateTipView.getVisibility() == View.VISIBLE) {
            // Uses the item just below the first visible one; if that runs past the end (first 9
            // in a 10-item adapter gives 10) it steps back to index 9.
            int position = firstVisibleItem + 1;
            if (position == view.getAdapter().getCount()) {
                position = view.getAdapter().getCount() - 1;
            }
            SelectorMediaBase media = (SelectorMediaBase) view.getAdapter().getItem(
                    position);
            // A null item leaves the previous date text in place.
            if (media != null)
                fragment.dateTipView.setText(DateUtil.getFileDate(media.path));
        }
    }

}
