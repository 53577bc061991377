/*
 * Shows a success toast when a complaint report response arrives with code 0.
 */
package com.baidu.image.detail;

import android.content.Context;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.reportcomplaint.ReportComplaintResponse;
import com.baidu.image.utils.UiUtils;

final class ComplaintResultSubscriber extends BasePresenter<ReportComplaintResponse> {

    final Context context;

    ComplaintResultSubscriber(Context context) {
         this.context = context;
    }

    @Override
    protected void onReceiveEvent(ReportComplaintResponse data) {
        onComplaintResponse(data);
    }

    protected void onComplaintResponse(ReportComplaintResponse complaintResponse) {
        // A null response or any nonzero code shows nothing.
        if (complaintResponse != null && complaintResponse.getCode() == 0) {
            UiUtils.makeToast(context, context.getResources().getString(R.string.str_complaint_success), true);
        }
    }
}
