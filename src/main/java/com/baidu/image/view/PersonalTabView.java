/*
 * Builds one tab of the personal center page from an inflated layout that holds a title, a
 * subtitle and a divider. The type passed to the constructor picks the title text and the icon
 * drawn to its left. Setters change the texts and the divider's visibility later.
 */
package com.baidu.image.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;

/**
 * 个人中心页tab图层
 */
public class PersonalTabView extends RelativeLayout {
    // 标题
    private TextView title;
    // 副标题
    private TextView subTitle;
    // 分割线
    private View divider;

    /**
     * Fixed at construction and read by updateTabStyle; only values 0 to 3 have a title and icon
     * mapping.
     */
    private int type;

    public PersonalTabView(Context context, int type) {
        super(context);
        this.type = type;
        inflate(context, R.layout.personal_tab_layout, this);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        divider = findViewById(R.id.divider);
        // The views must be looked up first, because updateTabStyle writes to title.
        updateTabStyle();
    }

    public int getType() {
        return this.type;
    }

    /**
     * Types 0 and 1 share the publish icon; types 2 and 3 each have their own icon.
     */
    public void updateTabStyle() {
        int titleId = 0;
        Drawable erd = null;
        switch (type) {
            case 0:
                titleId = R.string.tab_title_image;
                erd = getResources().getDrawable(R.drawable.ic_tab_publish);
                break;
            case 1:
                titleId = R.string.tab_title_favorite;
                erd = getResources().getDrawable(R.drawable.ic_tab_publish);
                break;
            case 2:
                titleId = R.string.tab_title_follow;
                erd = getResources().getDrawable(R.drawable.ic_tab_follow);
                break;
            case 3:
                titleId = R.string.tab_title_fans;
                erd = getResources().getDrawable(R.drawable.ic_tab_fans);
                break;
            default:
                break;
        }
        title.setText(titleId);
        // setCompoundDrawables draws nothing without bounds, unlike the WithIntrinsicBounds
        // variant, so the bounds are set to the drawable's minimum size first.
        erd.setBounds(0, 0, erd.getMinimumWidth(), erd.getMinimumHeight());
        title.setCompoundDrawables(erd, null, null, null);
    }

    public void setTitle(String t) {
        title.setText(t);
    }

    public void setSubTitle(int resId) {
        subTitle.setText(resId);
    }

    public void setSubTitle(String t) {
        subTitle.setText(t);
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }
}
