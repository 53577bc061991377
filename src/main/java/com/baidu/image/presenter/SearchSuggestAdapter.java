/*
 * Binds each suggestion string to a row and gives each row two click handlers: tapping the text
 * runs a search for it, while the side button copies it into the title bar for editing.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.adapter.CommonViewHolder;
import com.baidu.image.adapter.FilterableAdapter;

import java.util.List;

class SearchSuggestAdapter extends FilterableAdapter<String> {
	/**
	 * Read by the click listeners: presenter for its title bar, activityContext for statistics and
	 * for starting activities.
	 */
	final SearchSuggestPresenter presenter;
	final Context activityContext;
	
	SearchSuggestAdapter(SearchSuggestPresenter paramSearchSuggestPresenter,
			 Context paramContext, List<String> paramList, int paramInt1, int paramInt2,
			Context paramActivityContext) {
		super(paramContext, paramList, paramInt1, paramInt2);
		presenter = paramSearchSuggestPresenter;
		activityContext = paramActivityContext;
	}

    @Override
    public void bindItem(CommonViewHolder holder,
			String item, int postion) {
		final TextView textView = (TextView) holder
				.findView(R.id.item_sug_text);
		textView.setText(item);
		// Listeners read the TextView's text at click time, so a recycled row acts on the text it
		// was bound to last.
		textView.setOnClickListener(new SuggestTextClickListener(this, textView));

		ImageView fillInImageView = (ImageView) holder
				.findView(R.id.item_sug_button);
		fillInImageView.setOnClickListener(new SuggestButtonClickListener(this, textView));
	}
}
