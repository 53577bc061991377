/*
 * Handles a tap on one banner page of a LooperPagerAdapter. It logs two statistics events for the
 * page, then opens the entry at that index in the adapter's activeList, either as a native screen
 * or as a web page depending on its getIsH5 flag.
 */
package com.baidu.image.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.activity.yy.OperateWebActivity;
import com.baidu.image.config.stat.NameTagOne;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

class BannerClickListener implements android.view.View.OnClickListener {
    final LooperPagerAdapter adapter;
    final int position;

    BannerClickListener(LooperPagerAdapter adapter, int p) {
        this.adapter = adapter;
        this.position = p;
    }

    @Override
    public void onClick(View v) {
        // Both events use a one-based index, so position 0 is logged as found1 and banner1.
        StatUtil.onEvent(
                adapter.context,
                NameTagOne.simpleName,
                "found" + String.valueOf(position + 1)
        );
        StatisticsManager.getInstance().recordEventAtPosition("discover", "activeimgclick", "banner" + String.valueOf(position + 1));
        // A flag of 0 opens ActiveActivity with the id as a string extra; any other value goes to
        // OperateWebActivity with the id and the template name.
        if(adapter.activeList.get(position).getIsH5() == 0) {
            Intent intent = new Intent(adapter.context.getApplicationContext(), ActiveActivity.class);
            intent.putExtra("activeId", "" + adapter.activeList.get(position).getActiveId());
            adapter.context.startActivity(intent);
        } else {
            OperateWebActivity.start(adapter.context.getApplicationContext(), "" + adapter.activeList.get(position).getActiveId(),
                    "" + adapter.activeList.get(position).getTemplateName());
        }
    }
}
