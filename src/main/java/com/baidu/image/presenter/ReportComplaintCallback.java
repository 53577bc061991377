/*
 * Shows the complaint-success toast whenever a complaint reply arrives; the event's contents,
 * including any code, are not read.
 */
package com.baidu.image.presenter;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.protocol.reportcomplaint.ReportComplaintResponse;
import com.baidu.image.utils.UiUtils;

class ReportComplaintCallback extends EventSubscriber<ReportComplaintResponse> {
    final ImageDetailPagePresenter presenter;
    
    ReportComplaintCallback(ImageDetailPagePresenter p) {
        this.presenter = p;
    }
    
    @Override
    protected void onEvent(ReportComplaintResponse event) {
        UiUtils.showToast(presenter.context, R.string.str_complaint_success);
    }
}
