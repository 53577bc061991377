/*
 * Fills the nickname input with the recommended name tapped in the suggestion popup, logs the tap,
 * then closes the popup.
 */
package com.baidu.image.activity;

import android.view.View;
import android.widget.TextView;

import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.config.TrackLocation;

class UpdateNameClickListener implements View.OnClickListener {

    final TextView textView;
    final UpdateUserInfoActivity activity;

    UpdateNameClickListener(UpdateUserInfoActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        StatUtil.onEvent(activity, TrackLocation.TAGS_NAME.NAME,
                "nameRecommendClick");
        activity.nickInput.setText(textView.getText());
        activity.nameRecommendPopup.dismiss();
        // The field is cleared after dismissing, so it never points to a closed popup.
        activity.nameRecommendPopup = null;
    }

}
