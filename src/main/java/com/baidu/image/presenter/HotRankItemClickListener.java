/*
 * Handles taps on a hot-ranking tag, where each row is a map whose "content" entry is the tag
 * word. When the screen was opened from search, the word is returned as the activity result. That
 * click is also reported with its position and the full tag list. Otherwise a search result screen
 * is opened for the word. In both cases the current activity finishes.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.config.stat.NameTagSeven;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HotRankItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Row maps shown by the grid, indexed by the clicked position.
     */
    private final List items;
    final HotRankPresenter presenter;

    HotRankItemClickListener(HotRankPresenter presenter, List items) {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos,
            long id) {
        StatUtil.onEvent(presenter.context, NameTagSeven.simpleName, "hot");
        TagModel tagModel = new TagModel();
        tagModel.setWord((String) ((Map)
                    items.get(pos)).get("content"));
        if (presenter.fromSearch) {
            Intent intent = new Intent();
            List<TagModel> tags = new ArrayList<TagModel>();
            tags.add(tagModel);
            // The word goes back to the calling activity under extraSearchQuery, and the result is
            // set before finish() runs so the caller receives it.
            intent.putExtra("extraSearchQuery",
                    String.valueOf((String) ((Map)
                            items.get(pos)).get("content")));
            ((Activity) presenter.context).setResult(Activity.RESULT_OK, intent);
            AnalyticsLogger.reportClickTag(
                    (String) ((Map) items.get(pos)).get("content"),
                    AnalyticsLogger.TagSource.HotRankList, pos, presenter.tagList);
        } else {
            // Outside search, the word is wrapped as a one-element TagModel list and passed to
            // SearchResultActivity.
            Intent intent = new Intent(presenter.context, SearchResultActivity.class);
            ArrayList<TagModel> tags = new ArrayList<TagModel>();
            tags.add(tagModel);
            intent.putParcelableArrayListExtra("extraSearchTag", tags);
            presenter.context.startActivity(intent);
        }
        ((Activity) presenter.context).finish();
    }
}
