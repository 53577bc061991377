/*
 * Leaves the face share flow. It logs an exit event and posts a placeholder event tagged
 * Key-BroadcasT on the shared event bus. It then opens the activity screen with the active id 54
 * and finishes this screen.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.eventbus.EventWrapper;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.PlaceholderModel;
import com.baidu.image.config.TrackLocation;

class FaceShareExitClickListener implements View.OnClickListener {

    final FaceViewShareActivity activity;

    FaceShareExitClickListener(FaceViewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatUtil.onEvent(activity, TrackLocation.FACE.NAME,
                "faceuExit");

        EventWrapper<PlaceholderModel> event = new EventWrapper<PlaceholderModel>(
                new PlaceholderModel());
        event.setTag("Key-BroadcasT");

        AppManager.getInstance().getCacheManager()
                .getEventBus().post(event);
        // The id is fixed, so this exit always leads to the same activity page.
        Intent intent = new Intent(activity, ActiveActivity.class);
        intent.putExtra("activeId", "54");
        activity.startActivity(intent);
        activity.finish();
    }

}
