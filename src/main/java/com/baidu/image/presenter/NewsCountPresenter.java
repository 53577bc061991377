/*
 * Shows an unread news total as a badge on a TextView. A positive total is formatted by
 * UiUtils.formatBadgeCount and shown, zero or less hides the view, and a null event leaves the
 * view unchanged.
 */
package com.baidu.image.presenter;

import android.view.View;
import android.widget.TextView;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.protocol.NewsTotalNum;
import com.baidu.image.utils.UiUtils;

public class NewsCountPresenter extends EventSubscriber<NewsTotalNum> {

    private TextView newsCountView;

    public NewsCountPresenter(TextView newsCountView) {
        this.newsCountView = newsCountView;
    }

    @Override
    protected void onEvent(NewsTotalNum object) {
        if (object != null) {
            int total = object.getNewsNum();
            if (total > 0) {
                newsCountView.setText(UiUtils.formatBadgeCount(total));
                newsCountView.setVisibility(View.VISIBLE);
            } else {
                newsCountView.setVisibility(View.GONE);
            }
        }
    }
}
