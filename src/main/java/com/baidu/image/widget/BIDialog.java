/*
 * Base Dialog for the dialogs in this package; it only passes both constructors through.
 */
package com.baidu.image.widget;

import android.app.Dialog;
import android.content.Context;

public class BIDialog extends Dialog {
    public BIDialog(Context context) {
        super(context);
    }

    public BIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
