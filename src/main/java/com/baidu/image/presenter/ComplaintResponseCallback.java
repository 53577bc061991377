/*
 * Receives the result of a comment report request and shows a success toast on success; only
 * onSuccess is overridden, so other outcomes are left to DataLoadListener.
 */
package com.baidu.image.presenter;

import com.baidu.image.R;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.protocol.reportcomplaint.ReportComplaintResponse;
import com.baidu.image.utils.UiUtils;

class ComplaintResponseCallback extends DataLoadListener<ReportComplaintResponse> {
    final BaseImageDetailPresenter presenter;

    ComplaintResponseCallback(BaseImageDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(ReportComplaintResponse response) {
        UiUtils.showToast(this.presenter.context, R.string.str_complaint_success);
    }
}
