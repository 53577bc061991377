/*
 * Drives a tag suggestion dropdown on a ClearEditText. requestSuggestions starts a
 * SugSearchTagOperation for each new non-empty query. The returned strings arrive in onEvent,
 * which clears the adapter and puts the current text first, followed by the fetched suggestions.
 * The dropdown is then stretched to full height.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.activity.TagPictureActivity;
import com.baidu.image.adapter.TagSuggestAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.SugSearchTagOperation;
import com.baidu.image.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchSugPresenter extends EventSubscriber<List<String>> {
    private Context context;
    private ClearEditText editText;
    private TagSuggestAdapter adapter;
    /**
     * List handed to the adapter at construction; insertSuggestion writes into it at the front.
     */
    private List<String> suggestions = new ArrayList<String>();
    private String lastQuery;
    private int itemHeight = 172;

    public SearchSugPresenter(Context context, ClearEditText editText, TagPictureActivity.UploadSugCallback listener) {
        this.context = context;
        this.editText = editText;

        this.itemHeight = (int) context.getResources().getDimension(R.dimen.item_sug_adpter_layout_height);
        this.editText.setDropDownAnchor(R.id.edit_tag_textview_sug);
        editText.setDropDownBackgroundResource(R.drawable.sug_popview_background);
        adapter = new TagSuggestAdapter(suggestions, listener,context,editText);
        this.editText.setAdapter(adapter);
    }

    public void requestSuggestions(String query) {
        // Empty input and a repeat of the last sent query return early, so after "cat" is
        // requested, another "cat" sends nothing.
        if (TextUtils.isEmpty(query) || query.equals(lastQuery)) {
            return;
        }
        lastQuery = query;
        SugSearchTagOperation operation = new SugSearchTagOperation(query);
        operation.bindRequester(this);
        operation.execute();
    }

    private void insertSuggestion(String str) {
        suggestions.add(0,str);
    }

    private void showSuggestions(ClearEditText ed, List<String> resultSug) {
        adapter.clearSuggestions();
        // The typed text goes in at index 0 of the suggestions list before the fetched results are
        // added.
        insertSuggestion(ed.getText().toString());
        adapter.addSuggestions(resultSug);
        adapter.notifyDataSetChanged();
        ed.setDropDownHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onEvent(List<String> result) {
        if (editText == null) {
            return;
        }
        showSuggestions(editText, result);
    }
}
