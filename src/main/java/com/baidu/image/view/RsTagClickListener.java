/*
 * Handles a click on one related-search tag. It logs the click to analytics and stats, builds the
 * tag event for the layout's instance type, and passes it on through RsTagClickTask.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.stat.events.TagStat;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.HomeTagModle;
import com.baidu.image.model.ResultTagModle;
import com.baidu.image.model.TagModel;

class RsTagClickListener implements View.OnClickListener {

    final RsTagAdapter adapter;
    final TagModel model;
    final int position;


    RsTagClickListener(RsTagAdapter parent, TagModel rsTagModel, int item){
        adapter = parent;
        model = rsTagModel;
        position = item;
    }

    @Override
    public void onClick(View arg0) {
        AnalyticsLogger.reportClickTag(model.getWord(),
                AnalyticsLogger.TagSource.RsTag, position, adapter.layout.tags);
        StatUtil.onEvent(adapter.context, TagStat.tag, "home4");
        
        
        // Type 1001 gives a HomeTagModle and type 1002 a ResultTagModle. For any other type,
        // tagEvent keeps its earlier value, which the task then uses.
        if(adapter.layout.instanceType == 1001){
            adapter.layout.tagEvent = new HomeTagModle(model.getWord());
        }
        
        if(adapter.layout.instanceType == 1002){
            adapter.layout.tagEvent = new ResultTagModle(model.getWord());
        }

        new RsTagClickTask(this).execute();
    }
}
