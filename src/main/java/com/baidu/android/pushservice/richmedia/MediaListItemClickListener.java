/*
 * Responds to a tap on a media list row by looking up the download record for the row's URL. A
 * finished download opens its extracted index.html in MediaViewActivity. A record with any other
 * status restarts the download through the activity, using the stored URL, title and description.
 * A row with no record does nothing.
 */
package com.baidu.android.pushservice.richmedia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.android.pushservice.util.PushDatabase;

import java.io.File;
import java.util.HashMap;

class MediaListItemClickListener implements AdapterView.OnItemClickListener {
    final MediaListActivity activity;

    MediaListItemClickListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
        String urlString = (String) map.get(MediaListActivity.KEY_URL);
        PushDatabase.FileDownloadInfo fileInfo = PushDatabase.getFileDownloadInfo(activity, urlString);
        if (fileInfo != null) {
            if (fileInfo.downloadStatus == MediaDownloadTask.STATUS_FINISHED) {
                String filePath = fileInfo.savePath;
                String fileName = fileInfo.fileName;
                if (fileName.length() > 0) {
                    // Same path rule as on download completion: save path /sdcard/media with file
                    // news.zip resolves to /sdcard/media/news/index.html.
                    filePath = filePath + "/" + fileName.substring(0, fileName.lastIndexOf(".")) + "/" + "index.html";
                    // open a activity
                    Intent myIntent = new Intent();
                    myIntent.setClass(activity, MediaViewActivity.class);
                    myIntent.setData(Uri.fromFile(new File(filePath)));
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(myIntent);
                }
            } else {
                // Not yet finished, so the download is started again from its stored details.
                activity.startDownload(fileInfo.url, fileInfo.title, fileInfo.description);
            }
        }
    }
}
