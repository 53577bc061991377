package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.image.R;
import com.baidu.image.utils.UiUtils;

/**
 * 轮播图下方的指示点, one dot per page; the dot of the shown page is selected.
 */
public class LooperPagerPointContainer extends LinearLayout {

    public LooperPagerPointContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rebuilds the dots; the first one is selected.
     */
    public void setPointCount(int count) {
        removeAllViews();
        int margin = UiUtils.dipToPx(getContext(), 3.0f);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            point.setImageResource(R.drawable.loop_pager_point);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(point, params);
        }
        setCurrentPoint(0);
    }

    /**
     * The position is taken modulo the dot count, so a looping pager's position can be passed.
     */
    public void setCurrentPoint(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setSelected(i == position % count);
        }
    }
}
