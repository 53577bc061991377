/*
 * For a model in the activity's faceModels list that has neither landmarks nor a pts path, decodes
 * its picture on a background task, runs face detection, and stores the landmarks on the model.
 */
package com.baidu.image.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.faceu.util.FaceProcessor;
import com.baidu.image.model.FaceUModel;
import com.baidu.image.utils.BackgroundTaskUtils;
import com.baidu.image.utils.ShareImageUtils;
import com.example.myapp.FaceData;

/**
 * 预先在后台检测相邻素材的人脸关键点, 切换到它时selectFace不必再检测
 */
class FaceMaterialLoader {

    final FaceViewActivity activity;

    FaceMaterialLoader(FaceViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Models with landmarks or a pts file are left alone; selectFace reads those quickly.
     */
    void preload(int position) {
        final FaceUModel model = activity.faceModels.get(position);
        if (model.getLandMarks() != null || !TextUtils.isEmpty(model.getPtsPath())) {
            return;
        }
        // Decoding and detection run off the calling thread; the model is changed from the
        // background task once detection ends.
        BackgroundTaskUtils.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ShareImageUtils.decodeFile(model.getPicPath());
                FaceData data = new FaceData(bitmap);
                FaceProcessor.detectFace(data);
                // Config is set to 0 together with the detected landmarks.
                model.setConfig(0);
                model.setLandMarks(data.getLandMarks());
                // The bitmap is only needed for detection and is freed once the landmarks are
                // stored.
                bitmap.recycle();
            }
        });
    }
}
