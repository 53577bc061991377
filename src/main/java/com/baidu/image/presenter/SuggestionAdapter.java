/*
 * List adapter for search suggestions. Each bound row shows the suggestion text, and gets two
 * listeners: tapping the text runs the search, and tapping the button fills the text into the
 * search bar. Both listeners reach the presenter's title bar and the host context through this
 * adapter.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.adapter.CommonViewHolder;
import com.baidu.image.adapter.FilterableListAdapter;

import java.util.List;

final class SuggestionAdapter extends FilterableListAdapter<String> {

    final SearchSuggestPresenter presenter;

    /**
     * The first context goes to the base adapter; the second is kept as hostContext, which
     * listeners use for statistics and for starting and finishing the activity.
     */
    SuggestionAdapter(SearchSuggestPresenter searchSuggestPresenter, Context context, List<String> list, int layoutId, int mode,
            Context context2) {
        super(context, list, layoutId, mode);
        this.presenter = searchSuggestPresenter;
        hostContext = context2;
    }

    final Context hostContext;

    /**
     * Rows are reused, so fresh listeners are set on each bind; they hold the text view and read
     * its text at click time, not the bound item.
     */
    @Override
    public void bindView(CommonViewHolder holder, String item, int position) {
        TextView presentView = (TextView) holder.findView(R.id.item_sug_text);
        presentView.setText(item);
        presentView.setOnClickListener(new SuggestionItemClickListener(this,
                presentView));
        ((ImageView) holder.findView(R.id.item_sug_button))
                .setOnClickListener(new SuggestionFillClickListener(this, presentView));
    }
}
