/*
 * Receives the result of a picture-view report, writes a log line to file when the response is
 * missing or its code is not "0", and destroys itself after each response.
 */
package com.baidu.image.activity;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.logreport.ReportActionLogResponse;

/**
 * 图片浏览上报的返回，失败时记录日志.
 */
class PicInfoCallback extends BasePresenter<ReportActionLogResponse> {
    final ImageDetailActivity activity;

    PicInfoCallback(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onReceiveEvent(ReportActionLogResponse response) {
        if (response == null || !"0".equals(response.getCode())) {
            Logger.errorToFile("ImageDetailActivity", "report pic view failed");
        }
        // Destroyed whatever the outcome, so each instance handles one report only.
        destroy();
    }
}
