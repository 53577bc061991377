/*
 * Tab header for search results. It inflates its own layout, keeps the title and divider views,
 * and sets the title from the type given at construction. getType exposes that type unchanged.
 */
package com.baidu.image.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.Logger;

public class SearchSpecialTabLayout extends RelativeLayout {

    private TextView titleView;

    private int type;

    private View dividerView;

    public SearchSpecialTabLayout(Context context, int type) {
        super(context);

        this.type = type;
        inflate(context, R.layout.search_special_tab_layout, this);

        titleView = (TextView) findViewById(R.id.title);
        dividerView = findViewById(R.id.divider);
        setTitle(getTitleResId(this.type));
    }

    public int getType() {
        return type;
    }

    /**
     * Maps type 0, 1 and 2 to the hot, new and rank title strings. Any other value is logged and
     * gives 0.
     */
    private int getTitleResId(int type) {
        int titleId = 0;
        switch (type) {
            case 0:
                titleId = R.string.search_result_tab_hot_txt;
                break;
            case 1:
                titleId = R.string.search_result_tab_new_txt;
                break;
            case 2:
                titleId = R.string.search_result_tab_rank_txt;
                break;
            default:
                Logger.info("PersonalTab", "unKnown tab type :" + type);
                break;
        }
        return titleId;
    }

    /**
     * The title can be replaced after construction, either by string resource id or by plain text.
     */
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }
}
