/*
 * Shows search suggestions for the text typed in a search title bar. onQueryChanged clears the
 * list and sends a UserSugOperation owned by this presenter. The response returns through
 * onReceiveEvent to onSugResponse, which refills the adapter with the suggested words. A purely
 * numeric query is also placed at the top of the list, both right away and again after each
 * refill, because every refill clears the adapter first.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ListView;

import com.baidu.image.R;
import com.baidu.image.adapter.SearchSuggestAdapter;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.UserSugOperation;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.sug.SugRequest;
import com.baidu.image.protocol.sug.SugResponse;
import com.baidu.image.view.SearchTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SugSearchPresenter extends BasePresenter {
    private Context context;
    private SearchTitleBar titleBar;
    private SearchSuggestAdapter adapter;
    private String keyword;
    private List<String> suggestions = new ArrayList<String>();

    @Override
    protected void onReceiveEvent(Object data) {
        SugResponse results = (SugResponse) data;
        onSugResponse(results);
    }

    public SugSearchPresenter(Context context, SearchTitleBar titleBar, ListView suggestionList) {
        this.context = context;
        this.titleBar = titleBar;

        adapter = new SearchSuggestAdapter(context, suggestions, R.layout.item_sug, titleBar);
        suggestionList.setAdapter(adapter);
    }

    public void onQueryChanged(String keyword) {
        // Empty input and a repeat of the last keyword send nothing, so the list keeps what it
        // shows.
        if (TextUtils.isEmpty(keyword) || keyword.equals(this.keyword)) {
            return;
        }
        this.keyword = keyword;
        adapter.clear();

        SugRequest req = new SugRequest();
        req.setType("name");
        req.setWord(keyword);

        // 当输入纯数字时，prepend该query
        if (isNumeric(keyword)) {
            adapter.prependQuery(keyword);
        }

        UserSugOperation sugOp = new UserSugOperation(req);
        sugOp.setOwner(this);
        sugOp.execute();
    }

    private void updateSuggestions(List<String> newSuggestions) {
        adapter.clear();
        // The numeric query is added again because clear removed the copy inserted in
        // onQueryChanged.
        if (isNumeric(keyword)) {
            adapter.prependQuery(keyword);
        }
        adapter.addAll(newSuggestions);
        adapter.notifyDataSetChanged();
    }

    protected void onSugResponse(@NonNull SugResponse resp) {
        if (resp.getData() == null) {
            adapter.clear();
            if (isNumeric(keyword)) {
                adapter.prependQuery(keyword);
            }
            adapter.notifyDataSetChanged();
        } else {
            List<TagProtocol> suggestionsProto = resp.getData().getSugList();
            List<String> sug = new ArrayList<String>();
            for (TagProtocol tp : suggestionsProto) {
                sug.add(tp.getWord());
            }
            // With no title bar the suggestion words are built but the list stays as
            // onQueryChanged cleared it.
            if (titleBar != null) {
                updateSuggestions(sug);
            }
        }
    }

    private boolean isNumeric(String query) {
        // Matches one or more ASCII digits only: "123" is numeric, while "12a" and "" are not.
        return query.matches("^\\d+$");
    }
}
