package com.baidu.image.activity;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.operation.DeletePicsOperation;
import com.baidu.image.widget.BIConfirmDialog;

/**
 * Deletes the current picture on the server and removes it from the pager at once.
 */
class DeleteConfirmListener implements BIConfirmDialog.ConfirmDialogListener {
    final ImageDetailActivity activity;

    DeleteConfirmListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        AtlasPicModel model = activity.pagerAdapter.getPic(activity.currentIndex);
        String uid = BaiduImageApplication.getInstance().getAccountManager().getCurrentUid();
        new DeletePicsOperation(uid, model.getPicProtocol().getPicId()).execute();
        activity.removePic(model, activity.currentIndex, false);
        activity.deleteDialog.dismiss();
    }

    @Override
    public void onCancel() {
        activity.deleteDialog.dismiss();
    }
}
