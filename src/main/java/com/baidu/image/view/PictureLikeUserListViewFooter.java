/*
 * Footer for a like-user list that shows either a hint text or a progress indicator. It exposes
 * the bottom margin of its content so a list can adjust that gap. initView inflates the footer
 * layout, adds it as a full-width child, and caches the content, progress and hint views. setState
 * and the margin accessors depend on those cached views.
 */
package com.baidu.image.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;

public class PictureLikeUserListViewFooter extends LinearLayout {
    private Context context;
    private View contentView;
    private View progressView;
    private TextView hintView;


    public PictureLikeUserListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    /**
     * state 1 表示准备加载，2 表示加载中，其他表示普通状态
     */
    public void setState(int state) {
        // Everything is hidden first so exactly one of hint and progress ends up visible, e.g.
        // state 2 shows only the progress view.
        hintView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        if (state == 1) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == 2) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored and the previous margin is kept.
        if (height < 0) {
            return;
        }
        // LayoutParams here is LinearLayout.LayoutParams, so the cast holds only while the content
        // view sits in a LinearLayout within the footer layout.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent, so the layout root's own params are dropped; the explicit
        // fill-width, wrap-height params below replace them.
        LinearLayout moreView =
                (LinearLayout) LayoutInflater.from(this.context).inflate(
                        R.layout.like_listview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));

        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }
}
