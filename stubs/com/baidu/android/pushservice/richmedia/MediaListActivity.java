// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.richmedia;

import android.app.Activity;
import android.app.NotificationManager;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

/** The SDK's list of rich media downloads; it downloads nothing here. */
public class MediaListActivity extends Activity {
    public static final String KEY_URL = "url";

    List<Object> mediaItems = new ArrayList<Object>();
    RemoteViews remoteViews;
    NotificationManager notificationManager;
    int progressTextId;
    int urlTextId;
    int progressBarId;
    int iconImageId;

    void startDownload(String url, String title, String description) {
    }
}
