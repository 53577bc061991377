/*
 * Presenter that deselects the activity's tabs whenever a string event arrives; the string's
 * content is never read, only its arrival matters.
 */
package com.baidu.image.imageprocessing;

import com.baidu.image.framework.presenter.BasePresenter;

class StringEventListener extends BasePresenter {

    final ImageProcessingActivity activity;

    StringEventListener(ImageProcessingActivity a) {
        activity = a;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        handleStringEvent((String) event);
    }

    protected void handleStringEvent(String event) {
        activity.setTabSelected(false);
    }

}
