// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The wallet's title bar: a title and an image button on the right. */
public class BdActionBar extends LinearLayout {
    private final TextView title;
    private final ImageView rightImg;

    public BdActionBar(Context context) {
        this(context, null);
    }

    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightImg = new ImageView(context);
        addView(rightImg);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public View getRightZoneView() {
        return rightImg;
    }

    public void setRightImgZone2Visibility(int visibility) {
        rightImg.setVisibility(visibility);
    }

    public void setRightImgZone2Enable(boolean enabled) {
        rightImg.setEnabled(enabled);
    }

    public void setRightImgZone2Src(int resId) {
        rightImg.setImageResource(resId);
    }

    public void setRightImgZone2OnClickListener(View.OnClickListener listener) {
        rightImg.setOnClickListener(listener);
    }
}
