/*
 * Opens the matching screen when a cell in the search-result grid is tapped. Picture cells open
 * the image detail page with the picture id. They also put a loader that continues the current
 * search into the shared data cache. Activity cells open either a native activity page or a web
 * page, chosen by the first activity entry's H5 flag. Taps are ignored at negative positions or
 * when no result is stored.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.activity.yy.OperateWebActivity;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.ActiveModel;
import com.baidu.image.nav.PicListLoader;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.stat.event.ActiveClickEvent;
import com.baidu.image.stat.event.PicClickEvent;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultPresenter outer;

    SearchItemClickListener(SearchResultPresenter searchresultpresenter) {
        outer = searchresultpresenter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position,
            long id) {
        if (position < 0) {
            return;
        }
        if (outer.searchResult == null) {
            return;
        }
        Object obj = outer.resultAdapter.getItem(position);
        if (obj instanceof PicProtocol) {
            StatUtil.onEvent(outer.context,
                    PicClickEvent.tag,
                    "result1");
            String pid = ((PicProtocol) obj).getPicId();
            Intent intent = new Intent(outer.context,
                    ImageDetailActivity.class);
            intent.putExtra("currentPID",
                    pid);
            // The loader starts from the controller's current request and the pictures already in
            // the grid, so the detail page can keep paging from there.
            SearchResultPresenter.SearchRecommendLoader dataIterator = new SearchResultPresenter.SearchRecommendLoader(
                    outer.searchController.getRequest(),
                    outer.resultAdapter.getAtlasPics());
            // The loader is stored under "dataIterator", and the same string is added as the
            // intent category.
            new DataCache<PicListLoader>().put(
                    "dataIterator", dataIterator);
            intent.addCategory("dataIterator");
            intent.putExtra("extra_key_whether_need_slide",
                    false);
            intent.putExtra(
                    "sourceOfDetailPage",
                    ImageDetailActivity.PageSource.SearchPage
                            .name());
            outer.context.startActivity(intent);
        } else if (obj instanceof ActiveModel) {
            ActiveModel activeModel = (ActiveModel) obj;
            // An activity cell with a null or empty entry list opens nothing and sends no
            // statistic.
            if (activeModel.getActiveList() == null
                    || activeModel.getActiveList().size() <= 0) {
                return;
            }

            // 统计日志
            StatUtil.onEvent(
                    outer.context, ActiveClickEvent.tag,
                    "home");
            // Only the first entry is used. An H5 flag of 0 opens the native page with the id as a
            // string; any other value opens the web page with the id and template name.
            if (((ActiveProtocol) activeModel.getActiveList().get(0)).getIsH5() == 0) {
                Intent intent = new Intent(outer.context,
                        ActiveActivity.class);
                intent.putExtra("activeId", ((ActiveProtocol) activeModel
                        .getActiveList().get(0)).getActiveId() + "");
                outer.context.startActivity(intent);
            } else {
                OperateWebActivity
                        .start(outer.context, ((ActiveProtocol) activeModel
                                .getActiveList().get(0)).getActiveId() + "",
                                ((ActiveProtocol) activeModel.getActiveList()
                                        .get(0)).getTemplateName() + "");
            }
        }
    }
}
