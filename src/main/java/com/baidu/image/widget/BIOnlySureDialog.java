/*
 * Shows a one-button confirmation dialog with a title, a message and a confirm button, sized to
 * the screen width less the padding on both sides. The title and message are given as string
 * resource ids. They are resolved to strings at once, stored, and written to the views if those
 * already exist, or applied in onCreate otherwise. The confirm click goes to a SureClickListener
 * built with this dialog. A SureListener given to setListener is kept in a package-visible field.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class BIOnlySureDialog extends BIDialog {
    private Context context;
    private String message;
    private TextView contentView;
    private TextView confirmButton;
    SureListener listener;
    private TextView titleView;
    private String title;

    public BIOnlySureDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_only_sure_confirm);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();

        float paddingLeft = context.getResources().getDimension(R.dimen.dialog_padding_left);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel screen with 40 pixels of padding gives 1080 - 2 × 40 = 1000
        // pixels, with the float result truncated.
        params.width = (int) (screenWidth - 2.0F * paddingLeft);
        window.setAttributes(params);

        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        confirmButton = (TextView) findViewById(R.id.confirm);

        // Strings set through setMessage or setTitle before creation are applied here; empty ones
        // keep the layout's text.
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        confirmButton.setOnClickListener(new SureClickListener(this));
    }

    public void setMessage(@StringRes int message) {
        // Only positive ids are used; zero or a negative value is ignored and leaves the previous
        // message in place.
        if (message > 0) {
            this.message = context.getResources().getString(message);
            if (contentView != null) {
                contentView.setText(this.message);
            }
        }
    }

    @Override
    public void setTitle(@StringRes int title) {
        // Overrides Dialog.setTitle(int) so the text goes to the layout's own title view, since
        // the window has no system title; non-positive ids are ignored.
        if (title > 0) {
            this.title = context.getResources().getString(title);
            if (titleView != null) {
                // Passing the id lets TextView resolve the same resource, so the view matches the
                // stored string.
                titleView.setText(title);
            }
        }
    }

    public void setListener(SureListener listener) {
        this.listener = listener;
    }

    public interface SureListener {
        void onConfirm();
    }
}
