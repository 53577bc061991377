/*
 * Turns a tap on a grid cell's checkmark into a selection change: the adapter toggles the holder's
 * media, then the adapter's callback is told about that media.
 */
package com.baidu.image.mediaselector.adapter;

import android.view.View;

import com.baidu.image.framework.utils.Logger;

class CheckClickListener implements View.OnClickListener {

    final MediaGridAdapter.MediaViewHolder holder;
    final MediaGridAdapter adapter;

    CheckClickListener(MediaGridAdapter.MediaViewHolder holder, MediaGridAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The callback fires after every tap, even when a full selection made the toggle ignore
        // the tap.
        adapter.toggleSelection(holder.media, holder);
        //通知回调更新
        if (adapter.callback != null) {
            adapter.callback.onMediaSelected(holder.media);
        } else {
            Logger.errorToFile(MediaGridAdapter.TAG, "mGirdCallback is NULLLLL!");
        }
    }
}
