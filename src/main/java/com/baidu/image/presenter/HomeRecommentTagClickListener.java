/*
 * Handles taps on recommended tags on the home recommendation screen. After a bounds check it
 * records one statistics event, reports the click to AnalyticsLogger and opens the search result
 * screen with the tapped tag.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.adapter.TagRecyclerAdapter;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.config.stat.NameTagSeven;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;

import java.util.ArrayList;

class HomeRecommentTagClickListener implements TagRecyclerAdapter.TagActionListener {

    final HomeRecommentPresenter host;

    HomeRecommentTagClickListener(HomeRecommentPresenter homePresenter) {
        this.host = homePresenter;
    }

    @Override
    public void onTagClick(View view, int position) {
        // An empty tag list, or a position at or past its end, does nothing.
        if (host.tags.size() > 0 && position < host.tags.size()) {

            StatUtil.onEvent(host.context, NameTagSeven.simpleName, "home3");

            AnalyticsLogger.reportClickTag(host.tags.get(position)
                            .getWord(), AnalyticsLogger.TagSource.RecommendTag, position,
                    host.tags);

            TagModel model = host.tags.get(position);

            Intent intent = new Intent(host.context, SearchResultActivity.class);
            // The tag is sent as a one-element ArrayList under "extraSearchTag", the list type
            // this extra requires.
            if (model != null) {
                ArrayList<TagModel> searchTags = new ArrayList<TagModel>();
                searchTags.add(model);
                intent.putParcelableArrayListExtra("extraSearchTag", searchTags);
                host.context.startActivity(intent);
            }
        }
    }

    /**
     * Required by TagActionListener; removing a tag does nothing on this screen.
     */
    @Override
    public void onTagRemove(View view, int position) {

    }
}
