/*
 * Handles the button beside a suggestion. After logging a stats event, it copies the suggestion
 * text into the search title bar without searching and moves the cursor to the end.
 */
package com.baidu.image.presenter;

import android.view.View;
import android.widget.TextView;

import com.baidu.image.config.stat.NameTagSeven;
import com.baidu.image.framework.utils.StatUtil;

class SugButtonClickListener implements View.OnClickListener {

    final SugAdapter adapter;
    final TextView textView;

    SugButtonClickListener(SugAdapter adapter, TextView text) {
        this.adapter = adapter;
        this.textView = text;
    }

    @Override
    public void onClick(View v) {
        StatUtil.onEvent(adapter.activityContext, NameTagSeven.simpleName, "sug");
        // Nothing is copied when the presenter has no title bar.
        if (adapter.presenter.titleBar != null) {
            adapter.presenter.titleBar.setText(textView.getText().toString());
            adapter.presenter.titleBar.getSearchEditor().setSelection(adapter.presenter.titleBar.getText().length());

        }
    }
}
