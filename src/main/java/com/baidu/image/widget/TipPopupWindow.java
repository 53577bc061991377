/*
 * Popup showing a one-line tip in a bubble beside an anchor view. The constructor inflates the
 * bubble, reads the text and arrow paddings, and chooses the padding side and background from
 * arrowBelow and gravity. showTip sets the text, measures it with the TextView's paint to estimate
 * the bubble size, and places the window at absolute screen coordinates above or below the anchor.
 * Calling showTip while the tip is showing dismisses it instead. Exceptions from showing or
 * dismissing are caught and logged.
 */
package com.baidu.image.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 提示消息弹出框；
 * 
 * @package com.baidu.image.widget
 */
public class TipPopupWindow extends PopupWindow {
    private View contentView;
    private TextView textView;

    private int textPadding;
    private int arrowPadding;
    private int gravity;
    private boolean arrowBelow;

    public TipPopupWindow(Activity activity, int gravity, boolean arrowBelow) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.tip_popup_window, null);
        textPadding = activity.getResources().getDimensionPixelOffset(R.dimen.tip_text_padding);
        arrowPadding = activity.getResources().getDimensionPixelOffset(R.dimen.tip_arrow_padding);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A drawable with a null bitmap still counts as a background, which lets outside touches
        // close the popup.
        setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap)null));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        LinearLayout layout = (LinearLayout)contentView.findViewById(R.id.tip_pop_window_layout);
        layout.setOnClickListener(new TipPopupClickListener(this));
        // With the arrow below, bottom padding reserves room for it; otherwise the padding goes on
        // top. Gravity 2 selects the left-aligned bubble.
        if(arrowBelow) {
            layout.setPadding(0, 0, 0, (int)activity.getResources().getDimension(R.dimen.tip_arrow_padding));
            if(gravity == 2) {
                layout.setBackgroundResource(R.drawable.tips_bubble_bg_left);
            } else {
                layout.setBackgroundResource(R.drawable.tips_bubble_bg_center);
            }
        } else {
            layout.setPadding(0, (int)activity.getResources().getDimension(R.dimen.tip_arrow_padding), 0, 0);
            if(gravity == 2) {
                layout.setBackgroundResource(R.drawable.tips_bubble_bg_left_bottom);
            } else {
                layout.setBackgroundResource(R.drawable.tips_bubble_bg_left_bottom);
            }
        }
        textView = (TextView)contentView.findViewById(R.id.tip_textview);
        this.gravity = gravity;
        this.arrowBelow = arrowBelow;
    }

    public void showTip(View anchor, int textResId, int offsetX, int offsetY) {
        // A null anchor or a zero resource id returns silently; a tip already showing is left
        // showing.
        if(null == anchor || textResId == 0) {
            return;
        }

        textView.setText(textResId);
        int[] textSize = measureText(textView, textView.getText().toString());
        // Bubble size is the text bounds plus padding on both sides and the arrow on the height.
        // Example: text 200x30 with padding 10 and arrow 8 gives 220x58.
        textSize[0] += (textPadding * 2);
        textSize[1] += (textPadding * 2 + arrowPadding);
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        if(!isShowing()) {
            try {
                if(arrowBelow) {
                    if(gravity == 2) {
                        // Left edges align with the anchor, and the bubble bottom sits at the
                        // anchor top. For example, an anchor at y 500 with a 58 px bubble puts the
                        // top at 442, minus offsetY.
                        showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] - offsetX, loc[1] - textSize[1] - offsetY);
                    } else {
                        // Centres the bubble on the anchor. Example: anchor x 100 and width 80
                        // with a bubble width 220 gives 100 - 110 + 40 = 30, minus offsetX.
                        showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] - textSize[0]/2 + anchor.getWidth()/2 - offsetX,
                                loc[1] - textSize[1] - offsetY);
                    }
                } else {
                    if(gravity == 2) {
                        // With the arrow on top, the bubble starts at the anchor's bottom edge.
                        showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] - offsetX, loc[1] + anchor.getHeight() - offsetY);
                    } else {
                        showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] - textSize[0]/2 + anchor.getWidth()/2 - offsetX,
                                loc[1] + anchor.getHeight() - offsetY);
                    }
                }
            } catch(Exception e) {
                Log.e("BITipView", "BITipView show error!");
            }
        } else {
            dismiss();
        }
    }

    /**
     * Returns the tight ink bounds of the text as {width, height} in pixels, using the TextView's
     * current paint and text size.
     */
    public static int[] measureText(TextView textView, String text){
        Rect r = new Rect();
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), r);
        int[] result = new int[2];
        result[0] = r.width();
        result[1] = r.height();
        return result;
    }

    /**
     * Any exception from the base dismiss is logged and swallowed, so showTip and the click
     * listener never see it.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch(Exception e) {
            Log.e("BITipView", "BITipView dismiss error!");
        }
    }
}
