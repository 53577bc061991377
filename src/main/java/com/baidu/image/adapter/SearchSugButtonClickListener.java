package com.baidu.image.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Tap on a suggestion's button: the ID row's arrow searches like its text, any other row's
 * button only fills its word into the search bar.
 */
class SearchSugButtonClickListener implements View.OnClickListener {
    final SearchSuggestAdapter adapter;
    final int type;
    final TextView textView;

    SearchSugButtonClickListener(SearchSuggestAdapter adapter, int type, TextView textView) {
        this.adapter = adapter;
        this.type = type;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        if (type == 0) {
            new SearchSugTextClickListener(adapter, textView, type).onClick(v);
        } else {
            adapter.searchTitleBar.setText(textView.getText().toString());
            adapter.searchTitleBar.getSearchEditor().setSelection(adapter.searchTitleBar.getText().length());
        }
    }
}
