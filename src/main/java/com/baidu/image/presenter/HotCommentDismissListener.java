/*
 * Resets the hot-comment button to its grey, off state whenever the popup closes by other means,
 * such as an outside touch, so the button tag stays in step with the popup.
 */
package com.baidu.image.presenter;

import android.widget.PopupWindow;

import com.baidu.image.R;

/**
 * Hot pop Comment dismiss listener.
 */
class HotCommentDismissListener implements PopupWindow.OnDismissListener {

    final DetailCommonPresenter presenter;

    HotCommentDismissListener(DetailCommonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {
        // Expects the tag to have been set, which the click listener does before it shows the
        // popup. Only a true tag needs resetting.
        if (presenter.mHotCommentImageView.getTag().equals(true)) {
            presenter.mHotCommentImageView.setTag(false);
            presenter.mHotCommentImageView
                    .setBackgroundResource(R.drawable.btn_grey_68_n);
            presenter.mHotCommentImageView
                    .setImageResource(R.drawable.hot_grey);
        }
    }
}
