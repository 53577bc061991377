/*
 * Builds one tab for the search-result special pager from an inflated layout with a title and a
 * divider. The type passed to the constructor sets the initial title.
 */
package com.baidu.image.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.Logger;

/**
 * 搜索薯爷tab图层
 */
public class SearchSpecialTabView extends RelativeLayout {
    // 标题
    private TextView title;
    // 分割线
    private View divider;

    private int type;

    public SearchSpecialTabView(Context context, int type) {
        super(context);
        this.type = type;
        
        inflate(context, R.layout.search_special_tab_layout, this);
        
        title = (TextView) findViewById(R.id.title);
        divider = findViewById(R.id.divider);
        // The title view must be found before setTitle is called here.
        setTitle(resolveTitleRes(type));
    }

    public int getType() {
        return this.type;
    }

    /**
     * Only type 0 maps to a string resource. Any other type is logged and returns 0, which then
     * goes to setTitle.
     */
    private int resolveTitleRes(int type) {
        int titleId = 0;
        switch (type) {
        case 0:
            titleId = R.string.search_result_tab_hot_txt;
            break;
        default:
            Logger.info("PersonalTab", "unKnown tab type :" + type);
            break;
        }
        return titleId;
    }

    public void setTitle(int t) {
        title.setText(t);
    }

    public void setTitle(String t) {
        title.setText(t);
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }
}
