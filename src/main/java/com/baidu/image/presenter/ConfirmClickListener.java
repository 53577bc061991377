/*
 * Retry handler for the join-user list: hides all empty-state views, shows the loading indicator,
 * then asks the presenter to load the next page.
 */
package com.baidu.image.presenter;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    final ActiveJoinUserPresenter owner;

    ConfirmClickListener(ActiveJoinUserPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onClick(View v) {
        owner.emptyView.hideAll();
        owner.emptyView.setLoading(true);
        owner.loadNextPage();
    }
}
