/*
 * Preview-button handler on the link entry screen. After the same blank check as the next button,
 * it opens a web view preview screen with a fixed title and the typed text as its URL.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;

class UploadVideoLinkPreviewClickListener implements View.OnClickListener {
    final UploadVideoLinkActivity activity;

    UploadVideoLinkPreviewClickListener(UploadVideoLinkActivity uploadvideolinkactivity) {
        activity = uploadvideolinkactivity;
    }

    @Override
    public void onClick(View view) {
        String s = activity.mEditText.getText().toString();
        // Checking the trimmed copy rejects input such as three spaces, which is not empty but is
        // blank.
        if (CollectionUtils.isEmpty(s) || CollectionUtils.isEmpty(s.trim())) {
            UiUtils.postShowToast("\u8BF7\u8F93\u5165\u6B63\u786E\u7684url");
            return;
        } else {
            Intent intent = new Intent(activity, VideoPreviewWebViewActivity.class);
            intent.putExtra("local_webview_activity_title", "\u89C6\u9891\u9884\u89C8");
            // The untrimmed string is sent as the URL.
            intent.putExtra("local_webview_activity_url", s);
            activity.startActivity(intent);
            return;
        }
    }
}
