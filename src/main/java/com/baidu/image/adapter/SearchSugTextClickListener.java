package com.baidu.image.adapter;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Tap on a user suggestion: the ID row (type 0) searches lastQuery, any other row its own text.
 */
class SearchSugTextClickListener implements View.OnClickListener {
    final SearchSuggestAdapter adapter;
    final TextView textView;
    final int type;

    SearchSugTextClickListener(SearchSuggestAdapter adapter, TextView textView, int type) {
        this.adapter = adapter;
        this.textView = textView;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        String query = type == 0 ? adapter.lastQuery : textView.getText().toString();
        adapter.searchTitleBar.setText(query);
        adapter.searchTitleBar.onEditorAction(textView, EditorInfo.IME_ACTION_SEARCH, null);
    }
}
