/*
 * A single-button alert that reuses the confirm layout. onCreate sizes the window to the screen
 * width minus a side padding on each edge, hides the cancel button and its divider, and applies a
 * message set earlier. The confirm click goes to a NormalDialogConfirmListener, which is handed
 * this dialog with its package-visible listener field. setMessage works before or after the dialog
 * is created.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class BINormalDialog extends BIDialog {

    NormalDialogListener listener;
    private String message;
    private int confirmTextRes;
    private TextView contentView;
    private TextView confirmView;

    private Context context;

    public BINormalDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels - 2 * context
                .getResources().getDimension(R.dimen.dialog_padding_left));
        window.setAttributes(wl);

        contentView = (TextView) findViewById(R.id.content);

        confirmView = (TextView) findViewById(R.id.confirm);

        // Hiding both the cancel view and the divider leaves the confirm button as the only
        // action.
        findViewById(R.id.cancel).setVisibility(View.GONE);
        findViewById(R.id.divider).setVisibility(View.GONE);

        // A message given before creation is stored and applied here, once the view exists.
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }
        if (confirmTextRes > 0) {
            confirmView.setText(confirmTextRes);
        }

        confirmView.setOnClickListener(new NormalDialogConfirmListener(this));
    }

    /**
     * Ids of 0 or below are ignored; a valid id is resolved at once and shown if the view already
     * exists.
     */
    public void setMessage(@StringRes int strId) {
        if (strId > 0) {
            this.message = context.getResources().getString(strId);
            if (contentView != null) {
                contentView.setText(message);
            }
        }
    }

    public void setListener(NormalDialogListener listener) {
        this.listener = listener;
    }

    public interface NormalDialogListener {
        void onConfirm();
    }
}
