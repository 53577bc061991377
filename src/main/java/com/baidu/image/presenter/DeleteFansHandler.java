/*
 * Receives the delete-fans result as an event and shows a success toast through the owning
 * PersonalFansPresenter's context.
 */
package com.baidu.image.presenter;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.deletefans.DeleteFansResponse;
import com.baidu.image.utils.UiUtils;

class DeleteFansHandler extends BasePresenter {
    final PersonalFansPresenter presenter;

    DeleteFansHandler(PersonalFansPresenter presenter) {
        this.presenter = presenter;
    }

    protected void handleDeleteResult(DeleteFansResponse response) {
        // Code 0 means success; any other code passes silently, with no message.
        if (response.getCode() == 0) {
            UiUtils.showToast(presenter.context, R.string.delelte_fans_success);
        }
    }

    @Override
    protected void onReceiveEvent(Object event) {
        handleDeleteResult((DeleteFansResponse) event);
    }
}
