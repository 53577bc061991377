/*
 * Reacts to the result of a mobile-number update for the bind screen. Events arrive through
 * onReceiveEvent and are cast to UpdateMobileResponse. On a success code with a non-empty mobile,
 * it stores the number in UserManager, dismisses any progress dialog and opens the friends
 * relation screen. Otherwise it shows a failure toast. Either way the bind activity finishes.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.updatemobile.UpdateMobileResponse;
import com.baidu.image.utils.UiUtils;

class BindMobileEventHandler extends BasePresenter {

    final BindWidgetActivity activity;

    BindMobileEventHandler(BindWidgetActivity bindwidgetactivity) {

        activity = bindwidgetactivity;
    }

    @Override
    protected void onReceiveEvent(Object obj) {

        // Any event of another type reaching this presenter would throw ClassCastException here.
        handleUpdateMobileResponse((UpdateMobileResponse) obj);
    }

    protected void handleUpdateMobileResponse(UpdateMobileResponse updatemobileresponse) {

        if (updatemobileresponse.getCode() == EProtocolCode.Success.getCode()
                && !TextUtils.isEmpty(updatemobileresponse.getData()
                        .getMobile())) {
            UserManager.getInstance().setMobile(
                    updatemobileresponse.getData().getMobile());
            // The dialog field may be null, so it is checked before dismissing.
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
            activity.startActivity(new Intent(activity,
                    com.baidu.image.activity.FriendsRelationActivity.class));
            activity.finish();
        } else {
            UiUtils.makeToast(activity,
                    activity.getString(R.string.str_operation_failed), true);
            activity.finish();
        }
    }
}
