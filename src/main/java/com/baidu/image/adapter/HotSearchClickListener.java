/*
 * Opens search results for a hot search word when its tile is clicked. It first logs the click to
 * two statistics channels. It then wraps the word in a single TagModel, puts that one-element list
 * in the intent under extraSearchTag, and starts SearchResultActivity from the adapter's context.
 */
package com.baidu.image.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.HotSearch;

import java.util.ArrayList;

class HotSearchClickListener implements View.OnClickListener {

    final HotSearch search;
    final HotSearchAdapter adapter;

    HotSearchClickListener(HotSearchAdapter adapter, HotSearch item) {
        this.adapter = adapter;
        this.search = item;
    }

    @Override
    public void onClick(View view) {
        // 统计
        StatUtil.onEvent(adapter.context,
                NameTagTwo.simpleName,
                "checkTopQuery");
        StatisticsManager.getInstance().recordEvent("topsearch", "searchclick");
        TagModel tag = new TagModel(search.getWord());
        Intent intent = new Intent(adapter.context, SearchResultActivity.class);
        // putParcelableArrayListExtra takes an ArrayList, so the single tag goes in a one-element
        // list.
        ArrayList<TagModel> list = new ArrayList<TagModel>();
        list.add(tag);
        intent.putParcelableArrayListExtra("extraSearchTag", list);
        adapter.context.startActivity(intent);
    }
}
