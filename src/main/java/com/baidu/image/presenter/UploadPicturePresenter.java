/*
 * Starts an upload of a picture list. startUpload hands the list given at construction to an
 * UploadPictureOperation, with this presenter bound as its requester.
 */
package com.baidu.image.presenter;

import android.content.Context;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.UploadPictureListModel;
import com.baidu.image.operation.UploadPictureOperation;
import com.baidu.image.protocol.uploadpicturue.UploadPictureResponse;

public class UploadPicturePresenter extends
        EventSubscriber<UploadPictureResponse> {

    private UploadPictureListModel pictureList;
    private Context context;

    public UploadPicturePresenter(Context context, UploadPictureListModel pictures) {
        this.context = context;
        // The same list object is passed to every UploadPictureOperation that startUpload creates.
        this.pictureList = pictures;
    }

    @Override
    protected void onEvent(UploadPictureResponse result) {

    }

    public void startUpload() {
        UploadPictureOperation operation = new UploadPictureOperation(
                this.pictureList);
        operation.bindRequester(this);
        operation.execute();
    }

}
