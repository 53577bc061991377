package com.baidu.image.activity;

import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.model.SearchResultModel;

/**
 * Receives the search results for the result screen. Results carrying subscribe info open the
 * special panel, all others the normal one.
 */
class PanelClickListener extends EventReceiver<SearchResultModel> {
    final SearchResultActivity activity;

    PanelClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Called off the main thread, so the panel is switched on the UI thread.
     */
    @Override
    protected void onReceiveEvent(final SearchResultModel model) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (model.getSubscribeInfo() != null) {
                    activity.showSpecialResults(model);
                } else {
                    activity.showNormalResults(model);
                }
            }
        });
    }
}
