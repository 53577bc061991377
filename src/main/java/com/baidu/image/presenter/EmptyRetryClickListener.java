/*
 * Lets the error view retry: a click reloads the first page of UserPicListPresenter, which clears
 * the list and shows loading again.
 */
package com.baidu.image.presenter;

import android.view.View;

class EmptyRetryClickListener implements View.OnClickListener {

    final UserPicListPresenter presenter;

    EmptyRetryClickListener(UserPicListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.loadFirstPage();
    }

}
