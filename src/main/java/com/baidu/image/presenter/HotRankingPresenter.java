/*
 * Loads today's hot ranking words and shows them in a grid. load starts the ranking operation with
 * this presenter as owner; the result comes back through onReceiveEvent as a list of maps. Each
 * map's "content" value is bound to a grid cell, copied into the tag list and read again by the
 * click listener. An optional container is hidden when the list is empty.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.TodayHotRankingOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotRankingPresenter extends BasePresenter {
    Context context;
    private GridView gridView;
    /**
     * When true, a tapped word is handed back to the calling activity rather than opening a
     * search.
     */
    boolean returnResult;
    private ViewGroup container;
    /**
     * Tag copy of the current ranking, rebuilt on each load and passed to click reports.
     */
    List<TagModel> tags = new ArrayList<>();

    public HotRankingPresenter(Context context, GridView gridView, boolean returnResult, ViewGroup container) {
        this.context = context;
        this.gridView = gridView;
        this.returnResult = returnResult;
        this.container = container;
    }

    @Override
    protected void onReceiveEvent(Object object) {
        // Every received event is treated as the ranking list; any other event type would fail
        // this cast.
        List<Map<String, Object>> list = (List<Map<String, Object>>) object;

        onRankingLoaded(list);
    }

    public void load() {
        TodayHotRankingOperation loader = new TodayHotRankingOperation();
        loader.setOwner(this);
        loader.execute();
    }

    protected void onRankingLoaded(@NonNull List<Map<String, Object>> list) {
        // Results that arrive when the context or grid is gone are dropped.
        if (context == null || gridView == null) {
            return;
        }
        showRanking(list);
    }


    private void showRanking(@NonNull final List<Map<String, Object>> data) {
        if (container != null) {
            // An empty list hides the whole section; a list with rows shows it again.
            if (data != null && data.size() <= 0) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
            }
        }
        String[] from = new String[]{"content"};
        int[] to = new int[]{R.id.item_today_hot_ranking_content_text_view};
        SimpleAdapter adapter = new SimpleAdapter(context, data, R.layout.item_today_hot_ranking, from, to);
        gridView.setAdapter(adapter);
        // The listener gets the same list as the adapter, so positions line up between the two.
        gridView.setOnItemClickListener(new HotRankingItemClickListener(this, data));
        // Cleared first so a reload replaces the tags rather than appending duplicates.
        tags.clear();
        for (Map<String, Object> map : data) {
            tags.add(new TagModel(String.valueOf(map.get("content"))));
        }
    }
}
