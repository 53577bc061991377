/*
 * Handles taps on the home channel's recommendation list. A picture item records three statistics
 * events and opens ImageDetailActivity with the picture id. It also stores a generator built from
 * the host's last request and last result. An active item opens either a native active screen or a
 * web page. The host's recommendAdapter, lastResult, requestHelper and context are read directly,
 * so taps do nothing until the host has a result.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.activity.yy.OperateWebActivity;
import com.baidu.image.config.stat.NameTagFive;
import com.baidu.image.config.stat.NameTagOne;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.ActiveModel;
import com.baidu.image.protocol.PicProtocol;

class HomeChannelItemClickListener implements AdapterView.OnItemClickListener {

    final HomeChannelPresenter host;

    HomeChannelItemClickListener(HomeChannelPresenter homePresenter) {
        this.host = homePresenter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Negative positions are ignored, and so are taps before any result has arrived, since the
        // picture branch needs lastResult to supply the atlas pictures.
        if (position >= 0 && host.lastResult != null) {

            Object obj = host.recommendAdapter.getItem(position);
            if (obj instanceof PicProtocol) {

                StatisticsManager.getInstance().recordEvent("indexcolum", "singleimgclick");
                StatUtil.onEvent(host.context, NameTagFive.simpleName, "home1");
                StatUtil.onEvent(host.context, NameTagFive.simpleName, "homeVipImage");

                String currentPID = ((PicProtocol) obj).getPicId();
                Intent i = new Intent(host.context, ImageDetailActivity.class);
                i.putExtra("currentPID", currentPID);

                // The generator pairs the request behind the current list with that list's atlas
                // pictures; the same "dataIterator" string is both the cache key and the category
                // added to the intent.
                HomeChannelPresenter.ImageDetailDataGenerator idg = new HomeChannelPresenter.ImageDetailDataGenerator(
                        host.requestHelper.getLastRequest(), host.lastResult.getAtlasPics());
                DataCache store = new DataCache();
                store.putParcelable("dataIterator", idg, HomeChannelPresenter.ImageDetailDataGenerator.CREATOR);
                i.addCategory("dataIterator");

                host.context.startActivity(i);
            } else if (obj instanceof ActiveModel) {

                StatisticsManager.getInstance().recordEvent("indexjingxuan", "activeimgclick");

                ActiveModel model = (ActiveModel) obj;
                // Only the first active in the list is used; a null or empty list opens nothing,
                // though the event above is still recorded.
                if (model.getActiveList() != null && model.getActiveList().size() > 0) {

                    StatUtil.onEvent(host.context, NameTagOne.simpleName, "home");

                    // An isH5 of 0 opens ActiveActivity with the id as a string; any other value
                    // opens the web page with the id and the template name.
                    if (model.getActiveList().get(0).getIsH5() == 0) {
                        Intent intent = new Intent(host.context, ActiveActivity.class);
                        intent.putExtra("activeId", ""
                                + model.getActiveList().get(0).getActiveId());
                        host.context.startActivity(intent);
                    } else {
                        OperateWebActivity.start(
                                host.context,
                                ""
                                        + model.getActiveList().get(0).getActiveId(),
                                ""
                                        + model.getActiveList().get(0).getTemplateName());
                    }
                }
            }

        }
    }
}
