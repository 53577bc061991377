/*
 * Keeps the seek progress and the preview in step with the seek bar. Every progress change,
 * whether from the user or from code, and every end of a drag both update the progress and refresh
 * the preview.
 */
package com.baidu.video.processing.mosaic;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoMosaicActivity activity;

    SeekBarListener(VideoMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.updateSeekProgress();
        activity.refreshPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.updateSeekProgress();
        activity.refreshPreview();
    }
}
