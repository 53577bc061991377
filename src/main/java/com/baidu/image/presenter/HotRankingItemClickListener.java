/*
 * Handles a tap on a today's-hot-ranking word. The word is read from the tapped row's "content"
 * entry, and a search-entry statistic is logged. When the presenter was opened to return a result,
 * the word goes back to the caller as the activity result and the tap is reported with the
 * presenter's tag list; otherwise a search result screen is started with the word as its single
 * tag. The host activity is finished in both cases, so the presenter's context must be an
 * Activity.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.stat.event.SearchEntryStat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HotRankingItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The same row list the grid's adapter was built from, so a tap position indexes it directly;
     * each row is a map with a "content" key.
     */
    final List data;
    final HotRankingPresenter presenter;

    HotRankingItemClickListener(HotRankingPresenter presenter2, List list) {
        presenter = presenter2;
        data = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        StatUtil.onEvent(presenter.context, SearchEntryStat.tag, "hot");
        TagModel word = new TagModel();
        word.setWord((String) ((Map) data.get(position)).get("content"));
        // In return mode the query is passed back as the "extraSearchQuery" extra on the result
        // intent, instead of starting a new search.
        if (presenter.returnResult) {
            Intent i = new Intent();
            List<TagModel> tags = new ArrayList<>();
            tags.add(word);
            i.putExtra("extraSearchQuery", String.valueOf(((Map) data.get(position)).get("content")));

            ((Activity) presenter.context).setResult(Activity.RESULT_OK, i);
            // The position and the presenter's tag list are passed so the report shows where in
            // the ranking the word sat.
            AnalyticsLogger.reportClickTag((String) ((Map) data.get(position)).get("content"), AnalyticsLogger.TagSource.HotRankList, position, presenter.tags);

        } else {
            Intent searchIntent = new Intent(presenter.context, SearchResultActivity.class);
            List<TagModel> tags = new ArrayList<TagModel>();
            tags.add(word);
            searchIntent.putParcelableArrayListExtra("extraSearchTag", (ArrayList<? extends Parcelable>) tags);
            presenter.context.startActivity(searchIntent);
        }
        ((Activity) presenter.context).finish();

    }
}
