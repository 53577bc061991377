/*
 * Handles a tap on a search history tag of SearchTagPresenter. In select mode it returns the
 * trimmed word to the calling activity as the result extra extraSearchQuery. Otherwise it opens
 * SearchResultActivity with a one-item list holding the tag. In both cases it reports the click
 * and finishes the context, which it casts to Activity. onItemRemove does nothing.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.model.TagModel;
import com.baidu.image.view.TagFlowContainer;

import java.util.ArrayList;
import java.util.List;

class TagClickListener implements TagFlowContainer.OnItemActionListener {

    final SearchTagPresenter presenter;
    final Context context;

    TagClickListener(SearchTagPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onItemRemove(View view, int index) {
    }

    @Override
    public void onItemClick(View view, int index) {
        // An index at or past the end of the tag list is ignored, and the activity stays open.
        if (index < presenter.tags.size()) {
            TagModel item = presenter.tags.get(index);
            // Select mode sets RESULT_OK with the trimmed word instead of starting a new page.
            if (presenter.selectMode) {
                Intent data = new Intent();
                data.putExtra("extraSearchQuery", item.getWord().trim());
                ((Activity) context).setResult(Activity.RESULT_OK, data);
                AnalyticsLogger.reportClickTag(
                        item.getWord().trim(),
                        AnalyticsLogger.TagSource.SearchHistory, index, presenter.tags);
            } else {
                Intent intent = new Intent(context, SearchResultActivity.class);
                List<TagModel> tags = new ArrayList<TagModel>();
                tags.add(item);
                // The list was created as an ArrayList, so this cast holds.
                intent.putParcelableArrayListExtra("extraSearchTag", (ArrayList<TagModel>) tags);
                context.startActivity(intent);

                AnalyticsLogger.reportClickTag(item.getWord().trim(),
                        AnalyticsLogger.TagSource.SearchHistory, index, presenter.tags);
            }

            ((Activity) context).finish();
        }
    }

}
