package com.baidu.image.activity;

import android.widget.CompoundButton;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.model.UploadPictureModel;

/**
 * 原图保护开关: the switch's state is applied to every picture's image.
 */
class OriginCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PictureUploadAcitvity activity;

    OriginCheckListener(PictureUploadAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ImageStatisticsManager.getInstance().reportPageEventWithPos("photo", "origin", "active");
        }
        for (UploadPictureModel model : activity.pictureModels) {
            if (model.getImage() != null) {
                model.getImage().isProtected = isChecked;
            }
        }
    }
}
