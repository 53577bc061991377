/*
 * Shows a title-less dialog on a transparent window with one text view for download progress, and
 * closes itself as soon as its window loses focus.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

public class BIUpdateProgressDialog extends BIDialog {
    private Context context;
    private String message;
    private TextView progressText;

    public BIUpdateProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.update_dialog_progress);
        progressText = (TextView) findViewById(R.id.loading_tv);

        if (!TextUtils.isEmpty(message)) {
            progressText.setText(message);
        }

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any focus loss, such as another window coming to the front, dismisses the dialog; the
        // superclass method is not called.
        if (!hasFocus) {
            dismiss();
        }
    }

    public void setProgress(int progress) {
        // Calls made before onCreate find no view and are dropped. For example, 42 shows the fixed
        // label followed by 42%.
        if (progressText != null) {
            progressText.setText("下载进度：" + progress + "%");
        }
    }
}
