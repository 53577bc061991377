/*
 * Popup listing the given strings as clickable rows, each wired to an OptionItemClickListener that
 * reports the row index through OnItemSelectedListener. Construction inflates the container and
 * one TextView per string, then sets wrap-content size, focus and outside touch.
 * showAsDropDownCentered measures the content if it has no size yet, then shows it centred across
 * the screen width with its bottom edge at the anchor's top. The screen width is read once from
 * the default display and cached.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 选项弹出框
 */
public class OptionPopupWindow extends PopupWindow {

    private String[] items;

    private int screenWidth = 0;

    private Context context;

    /**
     * Package-private so OptionItemClickListener can read it; it stays null until set, and
     * selections are then ignored.
     */
    OnItemSelectedListener onItemSelectedListener;

    public OptionPopupWindow(Context context, String[] items) {
        this.items = items;
        // The application context is kept for inflating and reading the display.
        this.context = context.getApplicationContext();
        initView();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        onItemSelectedListener = l;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);

        LinearLayout mainLayout = (LinearLayout)inflater.inflate(R.layout.option_action_layout, null);
        // A null array yields an empty container rather than an error; the loop index becomes each
        // row's reported position.
        if(null != items) {
            for(int i = 0; i < items.length; i++) {
                TextView textView = (TextView)inflater.inflate(R.layout.item_option_action_child, mainLayout, false);
                mainLayout.addView(textView);
                textView.setText(items[i]);
                textView.setOnClickListener(new OptionItemClickListener(this, i));
            }
        }
        setContentView(mainLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that, together with outside touchable, taps outside
        // close the window.
        setBackgroundDrawable(new BitmapDrawable());
        update();
    }

    public void showAsDropDownCentered(View anchor){
        int[] location;
        int height = getContentView().getHeight();
        int width = getContentView().getWidth();

        // A height of 0 means the content has not been laid out yet, so it is measured
        // unconstrained to get its size.
        if (height == 0) {
            getContentView().measure(0, 0);
            height = getContentView().getMeasuredHeight();
            width = getContentView().getMeasuredWidth();
        }

        location = new int[2];
        anchor.getLocationInWindow(location);
        // The x offset cancels the anchor's position. Example: screen 1080, popup 400, anchor x
        // 200 gives an offset of 140 and a left edge of 340. The y offset, -height minus the
        // anchor's height, lifts the popup from below the anchor to sit above it.
        showAsDropDown(anchor, (getScreenWidth() - width) / 2 - location[0], -height
                - anchor.getHeight());
    }

    private int getScreenWidth(){
        // 0 means not yet read; the width is fetched on first use and reused afterwards.
        if(screenWidth == 0){
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
        }
        return screenWidth;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
