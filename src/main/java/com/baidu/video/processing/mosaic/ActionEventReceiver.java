/*
 * Applies each ActionEvent delivered to this presenter to the owning VideoMosaicActivity, choosing
 * the action by the event code: dismiss the first tip popup, add a static or dynamic sticker,
 * report a music download result, or refresh the frame, music or sticker list. Each payload is
 * cast unchecked to the type its code expects, so a mismatched payload throws ClassCastException.
 * A null payload for codes 1, 8 or 9 fails on unboxing, and unknown codes are ignored.
 */
package com.baidu.video.processing.mosaic;

import android.widget.Toast;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.video.processing.R;

class ActionEventReceiver extends BasePresenter {

    final VideoMosaicActivity activity;

    ActionEventReceiver(VideoMosaicActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onReceiveEvent(Object event) {
        handleEvent((ActionEvent) event);
    }

    protected void handleEvent(ActionEvent event) {
        switch (event.type) {
            case 0:
                if (activity.firstTipPopup != null) {
                    activity.firstTipPopup.dismiss();
                }
                break;
            case 1:
                // The payload is a resource id boxed as an Integer.
                int resId = (Integer) event.payload;
                activity.addSticker(resId);
                break;
            case 2:
                StickerData stickerData = (StickerData) event.payload;
                activity.addDynamicSticker(stickerData);
                break;

            case 9:
                // The payload is the download outcome; the music list is redrawn whether or not
                // the download failed.
                boolean success = (Boolean) event.payload;
                if (!success) {
                    Toast.makeText(activity,
                            activity.getString(R.string.music_download_err),
                            Toast.LENGTH_LONG).show();
                }
                activity.musicListView.getAdapter().notifyDataSetChanged();
                break;
            case 8:
                // -1 refreshes the whole frame list; any other value only that frame.
                int p = (Integer) event.payload;
                if (p == -1) {
                    activity.frameListView.getAdapter().notifyDataSetChanged();
                } else {
                    activity.frameListView.getAdapter().notifyItemChanged(p);
                }
                break;

            case 7:
                activity.stickerListView.getAdapter().notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


}
