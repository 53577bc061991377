/*
 * Adapter for the suggestion rows in SugPresenter's list. Tapping a row's text runs a user search
 * through SugTextClickListener. Tapping its button copies the text into the title bar through
 * SugButtonClickListener.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.adapter.CommonViewHolder;
import com.baidu.image.adapter.FilterableAdapter;

import java.util.List;

class SugAdapter extends FilterableAdapter<String> {
    final SugPresenter presenter;
    /**
     * Kept for the click listeners, which log stats with it and cast it to SearchActivity.
     */
    final Context activityContext;

    SugAdapter(SugPresenter presenter, Context context, List suggestions, int layout, int adapterConstant, Context activityContext) {
        super(context, suggestions, layout, adapterConstant);
        this.presenter = presenter;
        this.activityContext = activityContext;
    }

    @Override
    public void bindItem(CommonViewHolder viewHolder, String item, int position) {
        TextView text = (TextView) viewHolder.findView(R.id.item_sug_text);
        text.setText(item);
        text.setOnClickListener(new SugTextClickListener(this, text));
        ImageView imageView = (ImageView) viewHolder.findView(R.id.item_sug_button);
        imageView.setOnClickListener(new SugButtonClickListener(this, text));
    }
}
