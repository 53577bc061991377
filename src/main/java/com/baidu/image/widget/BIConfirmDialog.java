/*
 * A two-button confirm dialog. onCreate inflates the confirm layout and sizes the window to the
 * screen width minus a side padding on each edge. It then applies any message, gravity and button
 * text ids that were stored before it ran. The setters store their value and also push it to the
 * views once they exist, so they work before or after the dialog is shown. Button clicks go to
 * ConfirmDialogCancelListener and ConfirmDialogOkListener. Each is handed this dialog, whose
 * package-visible listener field holds the caller's callbacks.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class BIConfirmDialog extends BIDialog {

    ConfirmDialogListener listener;
    private String message;
    /**
     * -1 means no gravity was given; onCreate applies the value only when it is above -1, so the
     * layout's own gravity stays otherwise.
     */
    private int gravity = -1;
    private int confirmTextRes;
    private int cancelTextRes;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;

    private Context context;

    public BIConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BIConfirmDialog(Context context, int gravity) {
        super(context);
        this.context = context;
        this.gravity = gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is the screen width less twice the padding dimension, e.g. a 1080 px screen
        // with 24 px padding gives a 1032 px wide dialog.
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels - 2 * context
                .getResources().getDimension(R.dimen.dialog_padding_left));
        window.setAttributes(wl);

        contentView = (TextView) findViewById(R.id.content);
        if (gravity > -1) {
            contentView.setGravity(gravity);
        }

        confirmView = (TextView) findViewById(R.id.confirm);
        cancelView = (TextView) findViewById(R.id.cancel);

        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }
        // A text id of 0 means none was set, so the layout's default button text stays.
        if (confirmTextRes > 0) {
            confirmView.setText(confirmTextRes);
        }
        if (cancelTextRes > 0) {
            cancelView.setText(cancelTextRes);
        }

        cancelView.setOnClickListener(new ConfirmDialogCancelListener(this));

        confirmView.setOnClickListener(new ConfirmDialogOkListener(this));
    }

    /**
     * Ids of 0 or below are ignored and leave the current message unchanged; a valid id is
     * resolved at once through the stored context.
     */
    public void setMessage(@StringRes int strId) {
        if (strId > 0) {
            this.message = context.getResources().getString(strId);
            if (contentView != null) {
                contentView.setText(message);
            }
        }
    }

    /**
     * A null or empty message is stored but not pushed to the view, so text already on screen
     * stays until a non-empty message arrives.
     */
    public void setMessage(String message) {
        this.message = message;
        if (!TextUtils.isEmpty(this.message) && contentView != null) {
            contentView.setText(message);
        }
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any listener set earlier. Ids above 0 are applied to views that already exist;
     * an id of 0 leaves the button text as it is.
     */
    public void setButtonText(int okText, int cancelText, ConfirmDialogListener listener) {
        this.listener = listener;
        this.confirmTextRes = okText;
        this.cancelTextRes = cancelText;
        if (cancelView != null && cancelTextRes > 0) {
            cancelView.setText(cancelTextRes);
        }
        if (confirmView != null && confirmTextRes > 0) {
            confirmView.setText(confirmTextRes);
        }
    }

    public interface ConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }
}
