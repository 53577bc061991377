/*
 * Receives the complaint report response as a presenter event and shows a success toast on the
 * personal pager's context when the server code is 0.
 */
package com.baidu.image.view;

import android.content.res.Resources;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.reportcomplaint.ReportComplaintResponse;
import com.baidu.image.utils.UiUtils;

/**
 * 举报结果回调类
 */
class ComplaintResultCallback extends BasePresenter {

    final PersonalParallaxViewPager pager;

    ComplaintResultCallback(PersonalParallaxViewPager parent){
        pager = parent;
    }

    @Override
    protected void onReceiveEvent(Object obj) {
        // The event object is cast to ReportComplaintResponse, so only that type may be posted to
        // this presenter.
        showComplaintResult((ReportComplaintResponse) obj);
    }

    protected void showComplaintResult(ReportComplaintResponse response) {
        // A null response or any nonzero code shows nothing.
        if (response != null && response.getCode() == 0) {
            Resources r = pager.getResources();
            UiUtils.makeToast(pager.context, 
                    r.getString(R.string.str_complaint_success), true);
        }
    }
}
