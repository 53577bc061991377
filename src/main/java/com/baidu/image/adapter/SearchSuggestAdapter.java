/*
 * Suggestion list for the search bar that can pin the last typed query as a special first row.
 * prependQuery inserts the query and records it, so getItemViewType marks position 0 as the query
 * row. bindView then styles that row green with an arrow, while ordinary suggestions get an add
 * button. clear drops the pinned query.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.view.SearchTitleBar;

import java.util.List;

public class SearchSuggestAdapter extends FilterableListAdapter<String> {

    SearchTitleBar searchTitleBar;
    String lastQuery;
    Context context4;

    public SearchSuggestAdapter(Context context, List<String> sugs, int layout, SearchTitleBar searchTitleBar) {
        super(context, sugs, layout);
        this.context4 = context;
        this.searchTitleBar = searchTitleBar;
    }

    @Override
    public void bindView(CommonViewHolder viewHolder, String item, int position) {
        TextView textView = (TextView) viewHolder.findView(R.id.item_sug_text);
        ImageView buttonView = (ImageView) viewHolder.findView(R.id.item_sug_button);

        // Type 0 occurs only at position 0 after prependQuery, so the formatted query text
        // replaces the item text there.
        int type = getItemViewType(position);
        if (type == 0) {
            textView.setText(String.format(context.getString(R.string.search_id_formate), lastQuery));
            buttonView.setImageResource(R.drawable.icon_list_arrow_green);
            textView.setTextColor(context.getResources().getColor(R.color.common_green_color));
        } else {
            textView.setText(item);
            buttonView.setImageResource(R.drawable.sug_add_selector);
            textView.setTextColor(context.getResources().getColor(R.color.sug_text_color));
        }

        // New listeners are attached on every bind so they carry this row's current type and text
        // view.
        textView.setOnClickListener(new SearchSugTextClickListener(this, textView, type));
        buttonView.setOnClickListener(new SearchSugButtonClickListener(this, type, textView));
    }

    /**
     * 添加 querystr
     */
    public void prependQuery(String lastQuery) {
        this.lastQuery = lastQuery;
        // The query becomes a real list item, so the count and the positions of all suggestions
        // shift by one.
        items.add(0, lastQuery);
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0 && lastQuery != null) ? 0 : 1;
    }

    @Override
    public void clear() {
        super.clear();
        lastQuery = null;
    }
}
