/*
 * Popup bubble showing one string tip, with an up-arrow background for type 0 and a down-arrow
 * background for type 1; other types keep the layout's background.
 */
package com.baidu.video.processing.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.video.processing.R;

public class TipPopup extends PopupWindow {

    public TipPopup(Context context, int type, @StringRes int msgId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popwiondow_layout, null);
        TextView txtTips = (TextView) contentView.findViewById(R.id.popwinds_textview);
        setContentView(contentView);
        // Measured up front so the content's measured size is available before the popup is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        if (0 == type) {
            txtTips.setBackgroundResource(R.drawable.poptips_up_arrow);
        } else if (1 == type) {
            txtTips.setBackgroundResource(R.drawable.poptips_down_arrow);
        }

        txtTips.setText(msgId);

        // A non-null background lets the popup close on an outside touch, and together with focus
        // it also lets the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
