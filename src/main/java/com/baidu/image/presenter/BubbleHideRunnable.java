package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.R;

/**
 * Posted from onEvent when the bubble is shown. It returns the header to its normal state: bubble
 * gone, upload button visible.
 */
class BubbleHideRunnable implements Runnable {

    final FamousPersonPresenter presenter;

    BubbleHideRunnable(FamousPersonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.headerView.findViewById(R.id.bubble).setVisibility(
                View.GONE);
        presenter.headerView.findViewById(R.id.upload_image)
                .setVisibility(View.VISIBLE);
    }
}
