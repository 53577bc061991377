/*
 * Handles the record dialog's buttons for ARPreviewPresenter. Cancel only dismisses the dialog.
 * Reset first deletes the owner's saved video if one exists. It then starts
 * ARMediaRecorderActivity, carrying over the topic id and preset tag list extras, and finishes the
 * current activity. Other button ids do nothing.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.ar.ARMediaRecorderActivity;
import com.baidu.image.framework.utils.FileUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;

import java.io.File;

class RecordDialogListener implements OnClickListener {

    final ARPreviewPresenter owner;

    RecordDialogListener(ARPreviewPresenter owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogPlus dialog, View view) {
        switch(view.getId()) {
            case R.id.btn_cancel:
                dialog.dismiss();
                break;

            case R.id.btn_reset:
                // Deletion is skipped when there is no save operation, when its video path is
                // empty, or when the file no longer exists.
                if(null != owner.saveOperation && !TextUtils.isEmpty(owner.saveOperation.getVideoPath())) {
                    File file = new File(owner.saveOperation.getVideoPath());
                    if(file.exists()) {
                        FileUtils.deleteRecursively(file);
                    }
                }
                Intent intent = new Intent(owner.activity, ARMediaRecorderActivity.class);

                // Each extra is copied only when the current intent has it, so the new recorder
                // keeps the same topic and tags.
                if (owner.activity.getIntent().hasExtra("extra_topic_id")) {
                    intent.putExtra("extra_topic_id",
                            owner.activity.getIntent().getStringExtra("extra_topic_id"));
                }

                if (owner.activity.getIntent().hasExtra("extra_pre_tag_list")) {
                    intent.putParcelableArrayListExtra("extra_pre_tag_list",
                            owner.activity.getIntent().getParcelableArrayListExtra("extra_pre_tag_list"));
                }

                owner.activity.startActivity(intent);
                // Finishing right after starting the recorder keeps this preview screen from
                // remaining underneath it.
                owner.activity.finish();
                break;
        }
    }
}
