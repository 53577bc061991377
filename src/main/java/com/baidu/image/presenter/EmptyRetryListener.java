/*
 * On a click, clears the owner's empty-state view, switches it to its loading state, then asks the
 * owner to reload.
 */
package com.baidu.image.presenter;

import android.view.View;

class EmptyRetryListener implements View.OnClickListener {

    final SubscribePresenter owner;

    EmptyRetryListener(SubscribePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.emptyWarnView.hideAll();
        owner.emptyWarnView.setLoading(true);
        owner.reload();
    }

}
