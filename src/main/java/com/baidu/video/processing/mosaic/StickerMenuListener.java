/*
 * Passes the tapped menu position to the sticker view, then resets the shared VideoStickersInfo
 * selected index to -1 and closes the view's menu dialog.
 */
package com.baidu.video.processing.mosaic;

import com.baidu.image.widget.BIMenuDialog;
import com.baidu.video.processing.model.VideoStickersInfo;

class StickerMenuListener implements BIMenuDialog.MenuItemListener {

    final VideoStickerView view;

    StickerMenuListener(VideoStickerView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position) {
        view.onMenuItemSelected(position);
        VideoStickersInfo.setSelectedIndex(-1);
        view.menuDialog.dismiss();
    }
}
