/*
 * Maps the tab id "sticker" to the sticker panel and "music" to the music panel. Other ids, null
 * included, change nothing because equals is called on the constant.
 */
package com.baidu.video.processing.mosaic;

import com.baidu.image.widget.tab.TabHost;

class TabSelectListener implements TabHost.OnTabChangedListener {

    final VideoMosaicActivity activity;

    TabSelectListener(VideoMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        if ("sticker".equals(tabId)) {
            activity.showStickerPanel();
        } else if ("music".equals(tabId)) {
            activity.showMusicPanel();
        }
    }
}
