/*
 * Copies the activity's url field to the clipboard as plain text and confirms with a short toast.
 */
package com.baidu.image.viewimage.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 识别出的文本：复制到剪贴板.
 */
class CopyListener implements View.OnClickListener {
    private final RecogniseResult activity;

    CopyListener(RecogniseResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the copied content is activity.url.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", activity.url));
        Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
    }
}
