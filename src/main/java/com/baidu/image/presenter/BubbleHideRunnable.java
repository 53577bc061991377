/*
 * Restores the header after the hint bubble by hiding the bubble and showing the upload button
 * again. FamousPersonPresenter posts it 3000 ms after swapping the two, and the header view is
 * copied from the presenter at construction.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.R;

class BubbleHideRunnable implements Runnable {

    final View headerView;

    BubbleHideRunnable(FamousPersonPresenter presenter) {
        this.headerView = presenter.headerView;
    }

    BubbleHideRunnable(RedPersonPresenter presenter) {
        this.headerView = presenter.headerView;
    }

    @Override
    public void run() {
        headerView.findViewById(R.id.bubble).setVisibility(
                View.GONE);
        headerView.findViewById(R.id.upload_image)
                .setVisibility(View.VISIBLE);
    }
}
