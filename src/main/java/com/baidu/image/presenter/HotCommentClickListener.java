/*
 * Toggles the hot-comment popup from the detail page's hot-comment button. It uses the button's
 * tag as the on/off state: true means shown, and null or false means hidden. Users who are not
 * logged in get a cached login dialog, and forbidden users get no response at all.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.R;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.nav.UserManager;
import com.baidu.image.utils.UiUtils;

/**
 * 执行超级评论.
 */
class HotCommentClickListener implements View.OnClickListener {

    final DetailCommonPresenter presenter;

    HotCommentClickListener(DetailCommonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The click is reported before any login or permission check, so it is counted even for
        // guests.
        ImageStatisticsManager.getInstance().reportPageEventWithPos("detail", "commonclick", "video");
        if (!UserManager.getInstance().isNormalUser()) {
            if (presenter.dialog == null) {
                // The login dialog is built once and reused on later clicks.
                presenter.dialog = UiUtils.createLoginDialog(presenter.activity);
            }
            presenter.dialog.show();
        } else if (!UserManager.getInstance().isForbidden()) {
            // Runs before the toggle check on every allowed click.
            presenter.showHotCommentPopup();

            // A null tag counts as hidden, so the first click shows the popup.
            if (presenter.mHotCommentImageView.getTag() != null
                    && !presenter.mHotCommentImageView.getTag()
                    .equals(false)) {
                presenter.mHotCommentImageView.setTag(false);
                presenter.mHotCommentImageView
                        .setBackgroundResource(R.drawable.btn_grey_68_n);
                presenter.mHotCommentImageView
                        .setImageResource(R.drawable.hot_grey);
                // Hiding this way also triggers the dismiss listener, which finds the tag already
                // false and changes nothing.
                presenter.hotCommentPopup.dismiss();
            } else {
                presenter.mHotCommentImageView.setTag(true);
                presenter.mHotCommentImageView
                        .setBackgroundResource(R.drawable.btn_red_68_hl);
                presenter.mHotCommentImageView
                        .setImageResource(R.drawable.hot_white);

                int bottomBarHeight = presenter.activity.getResources().
                        getDimensionPixelSize(R.dimen.main_bottom_bar_heigth);

                // showAsDropDown places the popup below the anchor, and the negative y offset
                // lifts it above the bottom bar. For example, a bar of 150 and a popup of 300 give
                // an offset of -450.
                presenter.hotCommentPopup.showAsDropDown(
                        presenter.mBottonLayout, 0, -(bottomBarHeight + presenter.hotCommentPopup.computeHeight()));
            }
        }
    }
}
