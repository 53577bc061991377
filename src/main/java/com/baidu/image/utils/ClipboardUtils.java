/*
 * Reads the text of the first item on the system clipboard, returning null when the clipboard has
 * no clip or the clip has no items.
 */
package com.baidu.image.utils;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * 
 * 剪切板util类
 *
 */
public class ClipboardUtils {
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String getClipboardText(Context context) {
        String clipboardText = null;
        ClipboardManager clipboard = 
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            // coerceToText turns non-text items such as URIs or intents into text, so callers get
            // a string for any first item; a null result becomes "null" through String.valueOf.
            CharSequence sequence = clipData.getItemAt(0).coerceToText(context);
            clipboardText = String.valueOf(sequence);
        }
        return clipboardText;
    }

}
