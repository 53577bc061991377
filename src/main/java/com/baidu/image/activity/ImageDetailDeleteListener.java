package com.baidu.image.activity;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.operation.DeletePicsOperation;
import com.baidu.image.widget.BIConfirmDialog;

class ImageDetailDeleteListener implements BIConfirmDialog.ConfirmDialogListener {
    final ImageDetailActivity activity;
    ImageDetailDeleteListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The model at currentPosition is read before removePicture runs.
        AtlasPicModel picModel = activity.picAdapter.getPicModel(activity.currentPosition);
        String picId = picModel.getProtocol().
                getPicId();
        String uid = BaiduImageApplication.getInstance().getAccountManager().getCurrentUid();
        // The picture is removed locally right after the delete operation is executed, and the
        // dialog is dismissed last.
        new DeletePicsOperation(uid, picId).execute();
        activity.removePicture(picModel, activity.currentPosition, false);
        activity.deleteDialog.dismiss();
    }

    @Override
    public void onCancel() {
        activity.deleteDialog.dismiss();
    }
}
