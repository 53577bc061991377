/*
 * Handles the confirm button of a delete dialog for one media list entry. It reads the entry's
 * URL, deletes the file at the saved path if a download record exists, removes the record, and
 * starts MediaListActivity again so the list is rebuilt without the entry.
 */
package com.baidu.android.pushservice.richmedia;

import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.android.pushservice.util.PushDatabase;

import java.io.File;
import java.util.Map;

class MediaDeleteClickListener implements DialogInterface.OnClickListener {
    final MediaListAdapter owner;
    final long position;

    MediaDeleteClickListener(MediaListAdapter owner, long position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position is narrowed to int to index mediaItems, where each item is a map holding its
        // URL under KEY_URL.
        @SuppressWarnings("unchecked")
        Map<String, Object> stringMap = (Map<String, Object>) owner.activity.mediaItems.get((int) position);
        String urlString = (String) stringMap.get(MediaListActivity.KEY_URL);
        PushDatabase.FileDownloadInfo fileInfo = PushDatabase.getFileDownloadInfo(owner.activity, urlString);
        if (fileInfo != null) {
            String path = fileInfo.savePath;
            File file = new File(path);
            file.delete();
        }
        PushDatabase.deleteFileDownloadInfo(owner.activity, urlString);
        Intent intent = new Intent();
        intent.setClass(owner.activity, MediaListActivity.class);
        owner.activity.startActivity(intent);
    }
}
