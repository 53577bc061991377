package com.baidu.image.presenter;

import com.baidu.image.R;
import com.baidu.image.framework.DataLoader;
import com.baidu.image.protocol.reportcomplaint.ReportComplaintResponse;
import com.baidu.image.utils.UiUtils;

/**
 * Reacts only to a delivered response. Its contents are never read, so any response shows the
 * success toast.
 */
class ComplaintResponseCallback extends DataLoader.DataLoadListener<ReportComplaintResponse> {
    final BaseImageDetailPresenter presenter;

    ComplaintResponseCallback(BaseImageDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onResponse(ReportComplaintResponse response) {
        UiUtils.showToast(this.presenter.context, R.string.str_complaint_success);
    }
}
