/*
 * Shows an unread-news count in a badge TextView for each NewsTotalNum event. The view comes from
 * the constructor or from setTextView, and it must be set before an event arrives.
 */
package com.baidu.image.presenter;

import android.view.View;
import android.widget.TextView;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.NewsTotalNum;
import com.baidu.image.utils.UiUtils;

public class NewsBadgePresenter extends BasePresenter {
    private TextView textView;

    public NewsBadgePresenter(TextView textView) {
        this.textView = textView;
    }

    public NewsBadgePresenter() {
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    protected void showNewsNum(NewsTotalNum newsNum) {
        if (newsNum != null) {
            // A positive count is formatted by UiUtils and shown, zero or less hides the badge,
            // and a null event changes nothing.
            if (newsNum.getNewsNum() > 0) {
                String number = UiUtils.formatBadgeCount(newsNum.getNewsNum());
                textView.setText(number);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            textView.invalidate();
        }
    }

    @Override
    protected void onReceiveEvent(Object event) {
        showNewsNum((NewsTotalNum) event);
    }
}
