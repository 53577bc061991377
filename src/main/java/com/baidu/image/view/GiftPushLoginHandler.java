/*
 * Presenter that casts each received event to a login event. Only when the login succeeded does it
 * start a BrowseMyWealthOperation; a failed login does nothing.
 */
package com.baidu.image.view;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.BrowseMyWealthOperation;
import com.baidu.image.webbridge.imghandler.BdImgJsInteration;

class GiftPushLoginHandler extends BasePresenter {
    final GiftPushView owner;

    GiftPushLoginHandler(GiftPushView owner) {
        this.owner = owner;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        // The cast throws ClassCastException if any other event type arrives.
        onUserLogin((BdImgJsInteration.UserLoginEvent) event);
    }

    protected void onUserLogin(BdImgJsInteration.UserLoginEvent event) {
        if (event.success) {
            new BrowseMyWealthOperation().execute();
        }
    }
}
