package com.baidu.image.presenter;

import android.view.View;

/**
 * The empty fans view's button: asks for the fans list again from the first page.
 */
class FansEmptyRetryListener implements View.OnClickListener {
    final PersonalFansPresenter presenter;

    FansEmptyRetryListener(PersonalFansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.reload();
    }
}
