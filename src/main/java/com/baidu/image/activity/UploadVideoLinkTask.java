/*
 * Background operation that uploads a video link as form pairs, with the description, location,
 * coordinates, an originality flag and the URL. It then shows a success or failure toast depending
 * on the response code. The finish screen supplies the description field and urlString. The
 * location comes from the framework's latest location result.
 */
package com.baidu.image.activity;

import android.util.Pair;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.location.LocationInfo;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.uploadpicturue.UploadVideoLinkRequest;
import com.baidu.image.protocol.uploadpicturue.UploadVideoLinkResponse;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

class UploadVideoLinkTask extends NormalOperation {
    final UploadVideoLinkFinishActivity activity;

    UploadVideoLinkTask(UploadVideoLinkFinishActivity uploadvideolinkfinishactivity) {
        super();
        activity = uploadvideolinkfinishactivity;
    }

    @Override
    protected boolean doWork() {
        // The description and address pairs are added only when they are non-empty; all the other
        // pairs are always added.
        List arraylist = new ArrayList();
        if (!CollectionUtils.isEmpty(activity.mEditText.getText().toString()))
            arraylist.add(new Pair("description", activity.mEditText.getText().toString()));
        LocationInfo locationinfo = FrameworkManager.getInstance().getLocationResult();
        if (!CollectionUtils.isEmpty(locationinfo.getFormattedAddress()))
            arraylist.add(new Pair("location", locationinfo.getFormattedAddress()));
        // Latitude and longitude are sent even when there is no formatted address, so coordinates
        // are uploaded in either case.
        arraylist.add(new Pair("latitude", Double.valueOf(locationinfo.latitude)));
        arraylist.add(new Pair("longitude", Double.valueOf(locationinfo.longitude)));
        // isOriginal is always sent as 1.
        arraylist.add(new Pair("isOriginal", Integer.valueOf(1)));
        arraylist.add(new Pair("url", activity.urlString));
        UploadVideoLinkResponse uploadvideolinkresponse = (UploadVideoLinkResponse) (new ProtocolWrapper()).upload(new UploadVideoLinkRequest(), arraylist, 1);
        // Code 0 counts as success; any other code shows the failure toast.
        if (uploadvideolinkresponse.getCode() == 0)
            UiUtils.postShowToast(BaiduImageApplication.getInstance().getResources().getString(R.string.video_upload_success));
        else
            UiUtils.postShowToast(BaiduImageApplication.getInstance().getResources().getString(R.string.video_upload_fail));
        // Returns true whatever the response code, so a failed upload is reported only through the
        // toast.
        return true;
    }

    @Override
    public String getKey() {
        return "UploadVideoLink";
    }
}
