/*
 * Applies a face picked in the material list and logs the choice. It then preloads the next
 * material in the direction the user moved.
 */
package com.baidu.image.activity;

import android.view.View;

import com.baidu.image.adapter.FaceUAdapter;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.config.TrackLocation;

class FaceViewItemSelectListener implements FaceUAdapter.ItemClickListener {

    final FaceViewActivity activity;

    FaceViewItemSelectListener(FaceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.selectFace(position);
        StatUtil.onEvent(activity, TrackLocation.FACE.NAME,
                "faceuChangeModel");

        // preload the neighbour in the direction of movement
        if (activity.currentPosition < position) {
            // Moving from 2 to 5 preloads 6 only if the list holds more than six models; the
            // bounds checks keep preloads inside the list.
            if (position + 1 < activity.faceModels.size()) {
                activity.materialLoader.preload(position + 1);
            }
        } else if (activity.currentPosition > position) {
            if (position - 1 >= 0) {
                activity.materialLoader.preload(position - 1);
            }
        }
        // This is updated last because the comparisons above need the previous position; tapping
        // the current item preloads nothing.
        activity.currentPosition = position;
    }

}
