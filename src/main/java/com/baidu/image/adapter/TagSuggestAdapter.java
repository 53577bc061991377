/*
 * Fills a suggestion dropdown for tag input. Row 0 is a "create tag" row with its own look, and
 * the other rows are plain suggestions with a button. Each row's text and button, and the whole
 * row 0, have listeners that copy the text into editText and call listener.onUploadSugSubmit. The
 * suggestions list comes from the caller and is changed in place by clearSuggestions and
 * addSuggestions. Filtering goes through TagSuggestFilter, which returns empty results and
 * publishes nothing, so the shown list changes only through those two methods.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.TagPictureActivity;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class TagSuggestAdapter extends BaseAdapter implements Filterable {

    /**
     * Optional callback. All three click listeners check it for null before calling.
     */
    TagPictureActivity.UploadSugCallback listener;
    /**
     * Target of every click. Its context also supplies colors and dp conversion for row 0.
     */
    ClearEditText editText;
    /**
     * The initial empty list is replaced in the constructor by the caller's list.
     */
    private List<String> suggestions = new ArrayList<String>();
    private LayoutInflater inflater;
    private Filter filter = new TagSuggestFilter(this);

    public TagSuggestAdapter(
            List<String> suggestions, TagPictureActivity.UploadSugCallback listener, Context context,
            ClearEditText editText) {
        super();

        // The caller's list is kept by reference, not copied.
        this.suggestions = suggestions;
        this.listener = listener;
        this.editText = editText;
        inflater = LayoutInflater.from(context);
    }

    public void clearSuggestions() {
        suggestions.clear();

        notifyDataSetChanged();
    }

    public void addSuggestions(List<String> suggestions) {
        this.suggestions.addAll(suggestions);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (suggestions != null) ? suggestions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    public String getSuggestion(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Row 0 keeps its own views so its look is never recycled into other rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 alone gets type 0. This keeps its create-tag views out of other rows'
        // recycling.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, and layout params for row 0 are set explicitly
            // below.
            convertView = inflater.inflate(R.layout.item_top_sug, null);
        }

        final TextView textView = (TextView) convertView.findViewById(R.id.item_sug_text);
        textView.setText(getSuggestion(position));
        // New listeners are attached on every call, so a reused view never keeps a listener tied
        // to an old TextView.
        textView.setOnClickListener(new SuggestTextClickListener(this, textView));

        ImageView sugButton = (ImageView) convertView.findViewById(R.id.item_sug_button);
        sugButton.setOnClickListener(new SuggestButtonClickListener(this, textView));

        if (position == 0) {
            // create tag
            sugButton.setVisibility(View.GONE);
            // Row 0 hides the button and shows the create-tag label, so tapping the row or its
            // text submits the typed word.
            convertView.findViewById(R.id.create_tag_txt).setVisibility(View.VISIBLE);

            textView.setTextColor(editText.getContext().getResources()
                    .getColor(R.color.notice_system_title_color));
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(params);

            android.widget.AbsListView.LayoutParams tParams =
                    new android.widget.AbsListView.LayoutParams(
                            android.widget.AbsListView.LayoutParams.MATCH_PARENT,
                            android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
            // Row 0 is 50dp tall. WRAP_CONTENT is set first and then overridden by this fixed
            // height.
            tParams.height = UiUtils.dipToPx(editText.getContext(), 50.0F);
            convertView.setLayoutParams(tParams);

            // Only row 0 gets a whole-row click.
            convertView.setOnClickListener(new SuggestItemClickListener(this, textView));
        } else {
            // Rows of type 1 reset only the create-tag label. They never receive row 0's other
            // changes because of the separate view type.
            convertView.findViewById(R.id.create_tag_txt).setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

}
