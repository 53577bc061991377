package com.baidu.image.activity;

import com.baidu.image.framework.task.LoadingTask;
import com.baidu.image.model.ModelHolder;

/**
 * The face materials changed: the cached faces are read again.
 */
class FaceModelLoadTask extends LoadingTask<ModelHolder> {
    final FaceViewActivity activity;

    FaceModelLoadTask(FaceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onReceive(ModelHolder data) {
        activity.faceModels = activity.loadFaceModels();
    }
}
