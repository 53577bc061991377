/*
 * Shows a transparent, untitled progress dialog whose optional message can be set before or after
 * the dialog is created. The text is kept in message and applied once messageView exists.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.baidu.image.R;

/**
 * 加载中的进度对话框，可带一行提示文字
 */
public class BIProgressDialog extends BIDialog {
    private String message;
    private TextView messageView;

    public BIProgressDialog(Context context) {
        super(context);
    }

    public BIProgressDialog(Context context, int messageResId) {
        super(context);
        this.message = context.getString(messageResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is requested before setContentView, because window features must be set before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.bi_progress_dialog);
        messageView = (TextView) findViewById(R.id.loading_tv);
        // Applies any message passed to the constructor or set earlier through setMessage.
        setMessage(message);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 更新提示文字；对话框创建前设置的文字在创建时显示
     */
    public void setMessage(String message) {
        this.message = message;
        // A null or empty message is stored but leaves the text already on screen unchanged.
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }
}
