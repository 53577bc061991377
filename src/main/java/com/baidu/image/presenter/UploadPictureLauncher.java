/*
 * Starts an upload of a picture list model and routes its result to the presenter that matches the
 * entry point. launch picks the owner class from type 0, 1, 4 or 5, attaches the given photos as
 * tags and executes the operation.
 */
package com.baidu.image.presenter;

import android.content.Context;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.UploadPictureListModel;
import com.baidu.image.operation.UploadPictureOperation;
import com.baidu.image.protocol.uploadpicturue.UploadPictureResponse;

import java.util.ArrayList;

public class UploadPictureLauncher extends BasePresenter {

    private Context context;
    private UploadPictureListModel model;
    private int type;

    @Override
    protected void onReceiveEvent(Object data) {
        UploadPictureResponse resp = (UploadPictureResponse) data;
        onUploadResponse(resp);
    }

    public UploadPictureLauncher(Context context, UploadPictureListModel model, int type) {
        this.context = context;
        this.model = model;
        this.type = type;
    }

    protected void onUploadResponse(UploadPictureResponse resp) {
    }

    public void launch(ArrayList<String> photos) {
        UploadPictureOperation uplopictOpt = new UploadPictureOperation(model);
        // Any other type value leaves the owner class unset on the operation.
        if (type == 0) {
            uplopictOpt.setOwnerClass(HomeUploadPresenter.class);
        } else if (type == 1) {
            uplopictOpt.setOwnerClass(ActiveUploadPresenter.class);
        } else if (type == 4) {
            uplopictOpt.setOwnerClass(HotPersonalUploadPresenter.class);
        } else if (type == 5) {
            uplopictOpt.setOwnerClass(ActiveJoinUserUploadPresenter.class);
        }
        // A null photos list skips setTags, and the operation still executes.
        if (photos != null) {
            uplopictOpt.setTags(photos);
        }
        uplopictOpt.execute();
    }

}
