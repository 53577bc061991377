/*
 * Does the same steps as LeftTagSearchListener for the picture in a pair row's right slot. On
 * click it builds a one-tag list from the picture's query, records the discover search click and
 * album-recommend events, and starts SearchResultActivity with "extraSearchTag" and
 * "extraSearchQueryByPersonalTag" set to 1, using the owning adapter's context.
 */
package com.baidu.image.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.config.stat.NameTagOne;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.BestPic;

import java.util.ArrayList;

class RightTagSearchListener implements View.OnClickListener {
    final BestPicAdapter owner;
    final BestPic pic;

    RightTagSearchListener(BestPicAdapter bestPicAdapter, BestPic bp) {
        owner = bestPicAdapter;
        pic = bp;
    }

    @Override
    public void onClick(View view) {
        TagModel tagModel = new TagModel(pic.getQuery());
        Intent intent = new Intent(owner.context,
                SearchResultActivity.class);
        ArrayList<TagModel> tags = new ArrayList<>();
        tags.add(tagModel);
        StatisticsManager.getInstance().recordEvent("discover","searchclick");
        StatUtil.onEvent(owner.context, NameTagOne.simpleName,"albumRecommend");
        intent.putParcelableArrayListExtra(
                "extraSearchTag",
                tags);
        intent.putExtra("extraSearchQueryByPersonalTag", 1);
        owner.context.startActivity(intent);
    }
}
