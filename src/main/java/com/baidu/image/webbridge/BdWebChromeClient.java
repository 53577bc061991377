/*
 * Routes a web page's file-picker request to the system content picker, limited to images, and
 * returns the picked result to the WebView. The openFileChooser overloads store a single-Uri
 * callback, and onShowFileChooser stores a Uri-array callback. Both launch ACTION_GET_CONTENT
 * through the host activity with request code QUEST_CODE_CHOOSE_PIC. The host's onActivityResult
 * must then pass the result to callBack, which answers whichever callback is pending and clears it
 * so that it cannot be answered twice.
 */
package com.baidu.image.webbridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 旧版 WebView 通过 openFileChooser 打开文件系统，<br>
 * 新版 WebView 打开文件系统的方法为 onShowFileChooser
 */
public class BdWebChromeClient extends WebChromeClient {
    /**
     * Request code that the host activity matches in onActivityResult to send the result back to
     * callBack.
     */
    public static final int QUEST_CODE_CHOOSE_PIC = 1;
    /**
     * Pending single-Uri callback from the openFileChooser path; it is set when the picker opens
     * and set back to null once answered.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Pending Uri-array callback from the onShowFileChooser path, with the same lifetime as
     * mUploadMessage.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;

    Activity activity;

    public BdWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(i, QUEST_CODE_CHOOSE_PIC);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
            String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    /**
     * Checks the single-Uri callback first; if neither callback is pending, the result is dropped.
     */
    public void callBack(int resultCode, Intent data) {
        if (mUploadMessage != null) {
            callbackBelowL(resultCode, data);
        } else if (mUploadCallbackAboveL != null) {
            callbackAboveL(resultCode, data);
        }
    }

    public void callbackBelowL(int resultCode, Intent data) {
        Uri result = null;
        // A cancelled pick or a missing Intent gives a null Uri, so the page still gets an answer.
        if (data != null && resultCode == Activity.RESULT_OK) {
            result = data.getData();
        }
        mUploadMessage.onReceiveValue(result);
        // Cleared so that a later activity result with the same request code does not reach a
        // callback that was already answered.
        mUploadMessage = null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void callbackAboveL(int resultCode, Intent data) {
        Uri[] results = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            // Clip data fills one slot per item, so three picked images give a three-element
            // array.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // A non-null data string replaces any clip-data array with a one-element array, so a
            // result that carries both delivers only the data-string Uri.
            if (dataString != null)
                results = new Uri[] { Uri.parse(dataString) };
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            // On cancel or missing data, null is delivered, which also clears the page's pending
            // request.
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        mUploadCallbackAboveL = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, QUEST_CODE_CHOOSE_PIC);
        // Returning true tells the WebView that the app has taken the callback, which is why every
        // path through callbackAboveL must call onReceiveValue.
        return true;
    }
}
