/*
 * Subscriber for the report-complaint response in ImageDetailActivity. A success toast appears
 * only when a response arrives with code 0.
 */
package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.protocol.reportcomplaint.ReportComplaintResponse;
import com.baidu.image.utils.UiUtils;

/**
 * 图析页详情页面举报返回.
 */
class ImageDetailComplaintCallback extends EventSubscriber<ReportComplaintResponse> {
    final ImageDetailActivity activity;

    ImageDetailComplaintCallback(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onEvent(ReportComplaintResponse data) {
        // A null response, or one with any nonzero code, shows nothing to the user.
        if (data != null) {
            if (data.getCode() == 0) {
                UiUtils.makeToast(activity, activity.getResources()
                        .getString(R.string.str_complaint_success), true);
            }
        }
    }
}
