/*
 * Next-button handler on the link entry screen. A blank field shows a toast and nothing else
 * happens. Otherwise it opens the finish screen with the typed text as extra_urlstring and waits
 * for a result under request code 1.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;

class UploadVideoLinkNextClickListener implements View.OnClickListener {
    final UploadVideoLinkActivity activity;

    UploadVideoLinkNextClickListener(UploadVideoLinkActivity uploadvideolinkactivity) {
        activity = uploadvideolinkactivity;
    }

    @Override
    public void onClick(View view) {
        // Like the preview button, this rejects an empty or whitespace-only field.
        if (CollectionUtils.isEmpty(activity.mEditText.getText())
                || activity.mEditText.getText().toString().trim().length() == 0) {
            // When the check fails, the toast is posted and the method returns before any screen
            // opens.
            UiUtils.postShowToast("\u8BF7\u8F93\u5165\u6B63\u786E\u7684url");
            return;
        }
        Intent intent = new Intent(activity, UploadVideoLinkFinishActivity.class);
        // The untrimmed text is passed on, so leading and trailing spaces stay in the URL.
        intent.putExtra("extra_urlstring", activity.mEditText.getText().toString());
        // Request code 1 pairs with the finish screen, which sets result 1 when the user submits.
        activity.startActivityForResult(intent, 1);
    }
}
