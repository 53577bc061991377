/*
 * Click handler that calls load on the given PictureLikersPresenter, serving as the likers
 * screen's retry action.
 */
package com.baidu.image.presenter;

import android.view.View;

class LikersRetryClickListener implements View.OnClickListener {

    final PictureLikersPresenter presenter;

    LikersRetryClickListener(PictureLikersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.load();
    }
}
