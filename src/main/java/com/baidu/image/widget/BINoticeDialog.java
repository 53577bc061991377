/*
 * Builds a title-less notice dialog with a message, a confirm button and a cancel button, sized to
 * a dimension-resource width on a transparent window. A message stored before the dialog is
 * created is applied in onCreate, and setMessage after creation also updates the view directly.
 * The two button clicks go to CancelClickListener and ConfirmClickListener, each built with this
 * dialog. A NoticeListener passed to setListener is kept in a package-visible field.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class BINoticeDialog extends BIDialog {
    private Context context;
    private String message;
    TextView contentView;
    TextView confirmButton;
    private TextView cancelButton;
    private int confirmTextRes;
    private int cancelTextRes;
    NoticeListener listener;

    public BINoticeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws once the content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_notice);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dimension is converted to pixels and truncated to int; the height stays as the
        // window attributes give it.
        params.width = (int) context.getResources().getDimension(R.dimen.notice_dialog_width);
        window.setAttributes(params);

        contentView = (TextView) findViewById(R.id.content);
        confirmButton = (TextView) findViewById(R.id.confirm);
        cancelButton = (TextView) findViewById(R.id.cancel);

        // setMessage cannot reach the view before it exists, so a message stored earlier is
        // applied here; a null or empty message keeps the layout's text.
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }

        if (confirmTextRes > 0) {
            confirmButton.setText(confirmTextRes);
        }
        if (cancelTextRes > 0) {
            cancelButton.setText(cancelTextRes);
        }

        // Outside touches do not close the dialog; setCancelable is untouched, so the back key
        // still cancels it.
        setCanceledOnTouchOutside(false);

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate, contentView is null and the value is only stored; a null or empty
        // message leaves the shown text as it was.
        if (!TextUtils.isEmpty(this.message) && contentView != null) {
            contentView.setText(this.message);
        }
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    public interface NoticeListener {
        void onConfirm();

        void onCancel();
    }
}
