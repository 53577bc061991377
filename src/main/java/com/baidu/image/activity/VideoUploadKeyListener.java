/*
 * Key handler for a dialog on the upload screen. It consumes back-key events with a repeat count
 * of 0, so back does not reach the dialog; repeats and other keys are not consumed.
 */
package com.baidu.image.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class VideoUploadKeyListener implements DialogInterface.OnKeyListener
{
    final VideoUploadActivity activity;

    VideoUploadKeyListener(VideoUploadActivity videouploadactivity)
    {
        activity = videouploadactivity;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // Consume the first back key press
        return i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0;
    }
}
