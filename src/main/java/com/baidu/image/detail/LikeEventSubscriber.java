/*
 * Applies like-toggle events to the image detail activity and reports liking statistics.
 */
package com.baidu.image.detail;

import com.baidu.image.data.ToggleState;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;

class LikeEventSubscriber extends BasePresenter<ToggleState> {

    final ImageDetailActivity activity;

    LikeEventSubscriber(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onReceiveEvent(ToggleState data) {
        onLikeChanged(data);
    }

    protected void onLikeChanged(ToggleState state) {
         // Only an event whose text equals the current pid changes state; others go straight to
         // the statistics check.
         if(state.getText().equals(activity.getPicDetailData().getPid())) {
            // The header may be absent; the data flag below is written either way.
            if (activity.detailHeader != null) {
                activity.detailHeader.setIsLike(state.isChecked() ? 1 : 0);
            }

            activity.getPicDetailData().setIsLike(!state.isChecked() ? 0 : 1);
        }

        // Runs for matching and non-matching events alike. For example, type 1 with the toggle
        // checked sends detail/praisein, while type 0 sends nothing.
        if (activity.getCurrentPic().getType()> 0 && state.isChecked()) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("detail", "praisein");
        }
    }
}
