/*
 * Click listener that reloads the liked-users list by calling the presenter's loadData again on
 * each tap.
 */
package com.baidu.image.presenter;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final PictureLikePresenter presenter;

    ReloadClickListener(PictureLikePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.loadData();
    }
}
