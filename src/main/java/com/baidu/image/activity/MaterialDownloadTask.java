package com.baidu.image.activity;

import android.content.DialogInterface;

import com.baidu.image.R;
import com.baidu.image.framework.task.LoadingTask;
import com.baidu.image.operation.FaceChangeOperation;
import com.baidu.image.widget.BINormalDialog;
import com.baidu.image.widget.BIProgressDialog;

/**
 * Result of the face material download. With materials the faces are read and shown; with none a
 * prompt appears, and dismissing it finishes the activity.
 */
class MaterialDownloadTask extends LoadingTask<FaceChangeOperation.FaceChangeState> {
    final FaceViewActivity activity;
    final BIProgressDialog dialog;

    MaterialDownloadTask(FaceViewActivity activity, BIProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void onReceive(FaceChangeOperation.FaceChangeState state) {
        // The progress dialog is closed whatever the result.
        dialog.dismiss();
        if (state.count > 0) {
            activity.faceModels = activity.loadFaceModels();
            activity.setupContent();
        } else {
            final BINormalDialog prompt = new BINormalDialog(activity);
            prompt.setMessage(R.string.face_no_material_prompt);
            prompt.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    activity.finish();
                }
            });
            prompt.setListener(new BINormalDialog.NormalDialogListener() {
                @Override
                public void onConfirm() {
                    prompt.dismiss();
                }
            });
            prompt.show();
        }
    }
}
