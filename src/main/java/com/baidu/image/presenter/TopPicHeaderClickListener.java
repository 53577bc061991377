/*
 * When the top picture header is tapped, this calls openDetail with top set, which opens the first
 * picture of the list.
 */
package com.baidu.image.presenter;

import android.view.View;

class TopPicHeaderClickListener implements View.OnClickListener {
    final TopPicPresenter presenter;

    TopPicHeaderClickListener(TopPicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.openDetail(0, true);
    }
}
