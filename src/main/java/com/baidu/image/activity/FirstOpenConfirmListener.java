package com.baidu.image.activity;

import com.baidu.image.widget.BIConfirmDialog;

/**
 * 首次打开上传页的说明对话框：确认后关闭
 */
class FirstOpenConfirmListener implements BIConfirmDialog.ConfirmDialogListener {

    final /* synthetic */ PictureUploadAcitvity activity;
    final /* synthetic */ BIConfirmDialog dialog;

    FirstOpenConfirmListener(PictureUploadAcitvity pictureuploadacitvity, BIConfirmDialog biconfirmdialog) {
        activity = pictureuploadacitvity;
        dialog = biconfirmdialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
