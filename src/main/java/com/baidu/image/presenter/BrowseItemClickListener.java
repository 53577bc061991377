/*
 * Opens the right screen when an item in the home recommendation grid is tapped. Tap positions are
 * first shifted past the grid's header views, then the adapter item is picked. Picture items open
 * the image detail screen, with a loader over the adapter's atlas pictures so the detail page can
 * page through them. Activity items open either a native activity screen or a web page, based on
 * the first entry's H5 flag. The listener reads the presenter's gridView, adapter, operation,
 * recommendModel and context fields.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.activity.yy.OperateWebActivity;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.ActiveModel;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.stat.event.ActiveClickStat;
import com.baidu.image.stat.event.ResultClickStat;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAdapterView;

/**
 * Reads the presenter's fields at tap time, so it sees whatever model and adapter the presenter
 * holds at that moment.
 */
final class BrowseItemClickListener implements PlaAdapterView.OnItemClickListener {

    final BrowseHomeRecommendPresenter presenter;

    BrowseItemClickListener(BrowseHomeRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(PlaAdapterView<?> parent, View view, int position, long id) {
        // Taps on header rows are ignored; the grid counts headers in its positions but the
        // adapter does not, e.g. with one header a tap at position 3 maps to adapter item 2.
        if (position < presenter.gridView.getHeaderViewsCount()) {
            return;
        }
        position -= presenter.gridView.getHeaderViewsCount();
        if (position < 0) {
            return;
        }

        // Nothing is opened until the recommendation model has been loaded.
        if (presenter.recommendModel == null) {
            return;
        }

        Object item = presenter.adapter.getItem(position);

        if (item instanceof PicProtocol) {
            StatUtil.onEvent(presenter.context, ResultClickStat.tag, "result1");

            String pid = ((PicProtocol) item).getPicId();
            Intent intent = new Intent(presenter.context, ImageDetailActivity.class);
            intent.putExtra("currentPID", pid);

            // The loader is built from the current request and the adapter's atlas pictures, so
            // the detail page continues from the same data the grid shows.
            SearchResultPresenter.SearchRecommendLoader searchResultData =
                    new SearchResultPresenter.SearchRecommendLoader(presenter.operation.getRequest(), presenter.adapter.getAtlasPics());
            DataCache cacheStore = new DataCache();
            // The loader is stored under the key "dataIterator", and the same string is added as
            // an intent category at the next step.
            cacheStore.put("dataIterator", searchResultData);
            intent.addCategory("dataIterator");
            intent.putExtra("extra_key_whether_need_slide", false);
            intent.putExtra("sourceOfDetailPage",
                    ImageDetailActivity.PageSource.SearchPage.name());
            presenter.context.startActivity(intent);

        } else if (item instanceof ActiveModel) {
            ActiveModel active = (ActiveModel) item;
            // Activity items with an empty or null list are ignored, and no click statistic is
            // sent for them.
            if (active.getActiveList() != null && active.getActiveList().size() > 0) {

                StatUtil.onEvent(presenter.context, ActiveClickStat.tag, "home");
                // Only the first entry of the list is used; an H5 flag of 0 picks the native
                // screen, any other value picks the web page.
                if (((ActiveProtocol) active.getActiveList().get(0)).getIsH5() == 0) {
                    Intent intent = new Intent(presenter.context, ActiveActivity.class);
                    intent.putExtra("activeId", ((ActiveProtocol) active.getActiveList().get(0)).getActiveId()
                            + "");
                    presenter.context.startActivity(intent);
                } else {
                    // Appending "" turns the id into a String, and a null template name into the
                    // text "null".
                    OperateWebActivity.start(presenter.context, ((ActiveProtocol) active.getActiveList().get(0)).getActiveId()
                            + "", ((ActiveProtocol) active.getActiveList().get(0)).getTemplateName() + "");
                }
            }
        }

    }
}
