/*
 * Receives the comment complaint response posted to this presenter and shows the success toast.
 */
package com.baidu.image.detail;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.reportcomplaint.ReportComplaintResponse;
import com.baidu.image.utils.UiUtils;

class ComplaintResponseReceiver extends BasePresenter {

    final ImageDetailHeader fragment;

    ComplaintResponseReceiver(ImageDetailHeader fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(Object msg) {
        handleComplaintResult((ReportComplaintResponse) msg);
    }

    /**
     * The response's contents are not read: every response delivered here, whatever its code,
     * shows the success toast.
     */
    protected void handleComplaintResult(ReportComplaintResponse resp) {
        UiUtils.showToast(fragment.context, R.string.str_complaint_success);
    }

}
