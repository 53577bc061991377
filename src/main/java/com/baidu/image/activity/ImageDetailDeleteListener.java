/*
 * Handles the delete confirm dialog in ImageDetailActivity. On confirm it sends a
 * DeletePicsOperation for the current uid and the current picture's id, removes that picture from
 * the pager and closes the dialog. Cancel only closes the dialog.
 */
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
        // The model at currentIndex is read before removePic runs.
        AtlasPicModel picModel = activity.pagerAdapter.getPic(activity.currentIndex);
        String picId = picModel.getPicProtocol().
                getPicId();
        String uid = BaiduImageApplication.getInstance().getAccountManager().getCurrentUid();
        new DeletePicsOperation(uid, picId).execute();
        // removePic is called right after execute, without reading the operation's outcome.
        activity.removePic(picModel, activity.currentIndex, false);
        activity.deleteDialog.dismiss();
    }

    @Override
    public void onCancel() {
        activity.deleteDialog.dismiss();
    }
}
