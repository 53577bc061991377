/*
 * Handles a tap in the recommended search results list, whose adapter can hold pictures or
 * activity entries. A picture opens the image detail page. The recommend operation's request and
 * the search result's atlas pictures are cached as a generator under dataIterator, so the detail
 * page can move to the next and previous pictures. The page is also marked as opened from the
 * search page. An activity entry opens its first activity, either in ActiveActivity or in
 * OperateWebActivity, chosen by its isH5 flag. Each path logs a click event first.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.activity.yy.OperateWebActivity;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.ActiveModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.stat.event.ActiveClickEvent;
import com.baidu.image.stat.event.PicClickEvent;

class RecommItemClickListener implements AdapterView.OnItemClickListener {

    final SearchResultRecommPresenter presenter;

    RecommItemClickListener(SearchResultRecommPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Nothing happens until a search result exists, since the generator is built from its
        // atlas pictures; negative positions are skipped too.
        if (position >= 0 && presenter.searchResult != null) {
            Object item = presenter.recommendAdapter.getItem(position);
            if (item instanceof PicProtocol) {
                StatUtil.onEvent(presenter.context, PicClickEvent.simpleName, "result1");
                String currentPid = ((PicProtocol) item).getPicId();
                Intent intent = new Intent(presenter.context, ImageDetailActivity.class);
                intent.putExtra("currentPID", currentPid);

                // 传递，下一页，上一页使用
                SearchResultRecommPresenter.ImageDetailDataGenerator imageDetailDataGenerator =
                        new SearchResultRecommPresenter.ImageDetailDataGenerator(
                        presenter.recommendOperation.getRequest(),
                        presenter.searchResult.getAtlasPics());
                // Cached before startActivity, under the same key that is added as the intent
                // category below.
                new DataCache<SearchResultRecommPresenter.ImageDetailDataGenerator>()
                        .putParcelable("dataIterator",
                                imageDetailDataGenerator,
                                SearchResultRecommPresenter.ImageDetailDataGenerator.CREATOR);
                intent.addCategory("dataIterator");
                // sourceOfDetailPage tells the detail page it was opened from the search page.
                intent.putExtra(
                        "sourceOfDetailPage",
                        ImageDetailActivity.ImageDetailCallback.SearchPage.name());
                presenter.context.startActivity(intent);
            } else if (item instanceof ActiveModel) {
                ActiveModel activeModel = (ActiveModel) item;
                // Only the first activity of the list is used; a null or empty list opens nothing
                // and logs no event.
                if (activeModel.getActiveList() != null && activeModel.getActiveList().size() > 0) {
                    StatUtil.onEvent(presenter.context, ActiveClickEvent.simpleName, "home");

                    // An isH5 of 0 goes to ActiveActivity with the id as a string extra. Any other
                    // value goes to OperateWebActivity with the id and the template name.
                    if (0 == activeModel.getActiveList().get(0).getIsH5()) {
                        Intent intent = new Intent(presenter.context, ActiveActivity.class);
                        intent.putExtra("activeId",
                                "" + activeModel.getActiveList().get(0).getActiveId());
                        presenter.context.startActivity(intent);
                    } else {
                        OperateWebActivity.start(presenter.context,
                                "" + activeModel.getActiveList().get(0).getActiveId(),
                                "" + activeModel.getActiveList().get(0).getTemplateName());
                    }
                }
            }
        }
    }
}
