/*
 * Popup window that lists text items as a vertical column of tappable rows inside a scroll view.
 * The constructor inflates the layout, builds one TextView per item and sizes the window with
 * computeHeight. Tapping a row dismisses the window, reports the row's centre and text to the
 * TipSelectListener, and logs a statistics event when the row matches the first or second item.
 */
package com.baidu.image.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.utils.UiUtils;

import java.util.ArrayList;

public class TipPopupWindow extends PopupWindow {
    private Context context;
    private final FrameLayout rootLayout;
    private ArrayList<String> items;
    private LinearLayout listContainer;
    private final int horizontalPadding = 12;
    private final int itemHeight = 30;
    private final int itemGap = 8;
    private final int edgePadding = 24;
    private final int unitSpacing = 1;
    private TipSelectListener callback;

    public TipPopupWindow(Context context, int width, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        rootLayout = (FrameLayout) ((LayoutInflater) context.
                getSystemService("layout_inflater")).inflate(R.layout.list_tip_popupwindos, null);
        setContentView(rootLayout);
        // The inflated layout supplies the scroll view, and listContainer becomes its only
        // content.
        ScrollView scrollView = (ScrollView) rootLayout.findViewById(R.id.scrollview_hotcomment);
        listContainer = new LinearLayout(context);
        scrollView.addView(listContainer);
        // The height can be set before the rows exist because computeHeight depends only on
        // items.size().
        setHeight(computeHeight());
        setWidth(width);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        listContainer.setLayoutParams(params);
        // Applies 12 dp of padding on all four sides of the list.
        int padding = UiUtils.dipToPx(context, 12.0f);
        listContainer.setPadding(padding, padding, padding, padding);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    UiUtils.dipToPx(context, 30.0f));
            // Each row is 30 dp tall, and every row except the first gets an 8 dp top margin, so n
            // rows take 38n - 8 dp.
            if (i != 0) {
                itemParams.setMargins(0, UiUtils.dipToPx(context, 8.0f), 0, 0);
            }
            TextView textview = new TextView(context);
            textview.setLayoutParams(itemParams);
            textview.setTextSize(16.0f);
            textview.setAlpha(1.0f);
            textview.setGravity(Gravity.CENTER);
            textview.setTextColor(this.context.getResources().getColor(R.color.common_title_text_color));
            textview.setText(items.get(i));
            textview.setBackgroundColor(context.getResources().getColor(R.color.white));
            textview.setOnClickListener(new TipItemClickListener());
            listContainer.addView(textview);
        }
        // A background drawable is set along with outside-touchable and focusable so that a touch
        // outside the popup dismisses it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setCallback(TipSelectListener listener) {
        callback = listener;
    }

    // The window is sized for at most four items; more items scroll.
    public int computeHeight() {
        int height;
        // For example, 3 items give 3*38-8 = 106 dp, while 6 items are capped at 4*38-8 = 144 dp.
        if (items.size() <= 4) {
            height = items.size() * 38 - 8;
        } else {
            height = 4 * 38 - 8;
        }
        // Adds 24 dp for the top and bottom, for example 144 + 48 = 192 dp, and the pixel result
        // gets one extra pixel.
        height += 24 + 24;
        return UiUtils.dipToPx(context, (float) height) + 1;
    }

    /**
     * Uses the same formula without the four-item cap, giving the full height of the list content.
     * The click handler uses it to turn a row's top into a distance from the bottom of the list.
     */
    private int computeFullHeight() {
        int height = ((items.size() * 38) - 8) + 24 + 24;
        return UiUtils.dipToPx(context, (float) height) + 1;
    }

    private class TipItemClickListener implements View.OnClickListener {
        private TipItemClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The window is dismissed first, so it is already gone when the callback runs.
            TipPopupWindow.this.dismiss();
            String text = ((TextView) view).getText().toString();
            if (callback != null) {
                // x is the row's horizontal centre, and y is measured up from the bottom of the
                // full list. For example, a full height of 300 px, a top of 100 and a height of 60
                // give 300 - 100 - 30 = 170.
                callback.onItemSelected(
                        (float) ((view.getLeft() + (view.getWidth() / 2))),
                        (float) ((computeFullHeight() - view.getTop()) - (view.getHeight() / 2)),
                        text);
            }
            // Only lists with at least two items log an event. Matching is by text, so a row whose
            // text equals the first item's text always logs as common1.
            if (items.size() >= 2) {
                if (text.equals(items.get(0))) {
                    ImageStatisticsManager.getInstance().reportPageEventWithPos("detail",
                            "common1click", "video");
                } else if (text.equals(items.get(1))) {
                    ImageStatisticsManager.getInstance().reportPageEventWithPos("detail",
                            "common2click", "video");
                }
            }
        }
    }

    /**
     * Receives the tapped row's centre coordinates and its text.
     */
    public interface TipSelectListener {
        void onItemSelected(float x, float y, String text);
    }
}
