/*
 * Reacts to the result of loading face materials. It first closes the progress dialog. With at
 * least one material it reloads the face models and builds the content; with none it shows a
 * prompt dialog. Dismissing that prompt, by its confirm button or any other way, finishes the face
 * screen through the dismiss listener.
 */
package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.FaceChangeOperation;
import com.baidu.image.widget.BINormalDialog;
import com.baidu.image.widget.BIProgressDialog;

class FaceMaterialCallback extends
        EventSubscriber<FaceChangeOperation.FaceChangeState> {

    final FaceViewActivity activity;
    final BIProgressDialog dialog;

    FaceMaterialCallback(FaceViewActivity activity, BIProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void onEvent(
            FaceChangeOperation.FaceChangeState event) {
        dialog.dismiss();

        // A count of zero or below is treated as having no material.
        if (event.count > 0) {
            activity.faceModels = activity.loadFaceModels();
            activity.setupContent();
        } else {
            // 无图片dialog
            BINormalDialog dialog = new BINormalDialog(activity);
            dialog.setMessage(R.string.face_no_material_prompt);
            dialog.setOnDismissListener(new FaceMaterialDismissListener(this));

            dialog.setListener(new FaceMaterialDialogListener(this, dialog));
            dialog.show();
        }
    }

}
