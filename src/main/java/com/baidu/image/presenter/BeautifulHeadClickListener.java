/*
 * Forwards a click on the head view to the presenter with clickHead set, so the position argument
 * of 0 is ignored.
 */
package com.baidu.image.presenter;

import android.view.View;

class BeautifulHeadClickListener implements View.OnClickListener {

    final BeautifulPicPresenter presenter;

    BeautifulHeadClickListener(BeautifulPicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.onItemClicked(0, true);
    }

}
