/*
 * Click handler that opens the search results screen for the query of a BestPic shown by an
 * AtlasAdapter. Each click wraps the query in a one-element TagModel list and reports a
 * discover/searchclick page event and an album-recommend statistic. It then starts
 * SearchResultActivity from the adapter's context, passing that list and a personal-tag flag of 1.
 */
package com.baidu.image.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.constant.stat.AlbumRecommendEvent;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.BestPic;

import java.util.ArrayList;

class AlbumSearchClickListener implements View.OnClickListener {
    final AtlasAdapter adapter;
    final BestPic pic;

    AlbumSearchClickListener(AtlasAdapter loop, BestPic tag) {
        this.adapter = loop;
        this.pic = tag;
    }

    @Override
    public void onClick(View v) {
        // The query alone becomes the tag, so the search runs on the picture's query text and
        // nothing else.
        TagModel model = new TagModel(pic.getQuery());
        Intent intent = new Intent(adapter.context, SearchResultActivity.class);
        ArrayList<TagModel> paramModels = new ArrayList<TagModel>();
        paramModels.add(model);
        ImageStatisticsManager.getInstance().reportPageEventSimple("discover", "searchclick");
        StatUtil.onEvent(adapter.context, AlbumRecommendEvent.tag, "albumRecommend");
        // Both statistics are sent before this point, so they are reported even if starting the
        // activity fails.
        intent.putParcelableArrayListExtra(
                "extraSearchTag", paramModels);
        intent.putExtra("extraSearchQueryByPersonalTag",
                1);
        adapter.context.startActivity(intent);
    }

}
