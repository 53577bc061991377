/*
 * On confirm, sends a delete request for the currently shown picture on behalf of the current user
 * and removes the picture from the activity right after execute returns. On cancel, only closes
 * the dialog.
 */
package com.baidu.image.detail;

import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.DeletePicsOperation;
import com.baidu.image.widget.BIConfirmDialog;

final class DeleteConfirmListener implements BIConfirmDialog.ConfirmDialogListener {

    final ImageDetailActivity activity;

    final BIConfirmDialog dialog;

    DeleteConfirmListener(ImageDetailActivity activity, BIConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The model and index are read at confirm time, so they describe whichever picture is
        // shown when the user taps.
        AtlasPicModel model = activity.getCurrentModel();
        String picId = model.getPicProtocol().getPicId();
        String uid = UserManager.getInstance().getCurrentUid();
        DeletePicsOperation delete = new DeletePicsOperation(uid, picId);
        delete.execute();
        activity.removePic(model, activity.getCurrentIndex(), false);
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

}
