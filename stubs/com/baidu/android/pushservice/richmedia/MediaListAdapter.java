// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.richmedia;

/** The SDK's adapter of the rich media list. */
class MediaListAdapter {
    final MediaListActivity activity;

    MediaListAdapter(MediaListActivity activity) {
        this.activity = activity;
    }
}
