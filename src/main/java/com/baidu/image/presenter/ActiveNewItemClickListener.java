/*
 * Opens the image detail screen when a picture in the active's grid is tapped. It maps the tapped
 * position to an adapter item and builds a BrowseActiveRequest describing the presenter's current
 * page of the active. That request and the adapter's atlas models are wrapped in an
 * ImageDetailDataGenerator, which is stored in a DataCache under "dataIterator".
 * ImageDetailActivity is then started with the picture id.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.config.stat.NameTagFive;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.active.BrowseActiveRequest;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAdapterView;

class ActiveNewItemClickListener implements PlaAdapterView.OnItemClickListener {
    final ActiveNewPresenter presenter;

    ActiveNewItemClickListener(ActiveNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(PlaAdapterView<?> parent, View view, int position, long id) {
        // The grid's positions include header views, so they are subtracted first; with one
        // header, position 3 maps to adapter item 2.
        Object object = presenter.adapter.getItem(
                position - presenter.gridView.getHeaderViewsCount());
        // Taps on null items or on items that are not pictures do nothing.
        if (object != null && object instanceof PicProtocol) {                
            StatUtil.onEvent(presenter.context, NameTagFive.simpleName, "Activity");
            String pid = ((PicProtocol) object).getPicId();
            Intent intent = new Intent();
            intent.setClass(presenter.context, ImageDetailActivity.class);
            intent.putExtra("currentPID", pid);
            BrowseActiveRequest request = new BrowseActiveRequest();
            request.setUid(BaiduImageApplication.getInstance().getUserManager()
                    .getCurrentUid());
            request.setActiveId(presenter.tag);
            // Pn is the offset of the presenter's current page; page 2 with pageSize 30 gives 60.
            request.setPn(presenter.page * presenter.pageSize);
            request.setRn(presenter.pageSize);               
            ActiveNewPresenter.ImageDetailDataGenerator data = 
                    new ActiveNewPresenter.ImageDetailDataGenerator(request,
                            presenter.adapter.getAtlasModels());
            DataCache<ActiveNewPresenter.ImageDetailDataGenerator> dataStore
                    = new DataCache<ActiveNewPresenter.ImageDetailDataGenerator>();
            dataStore.putParcelable(
                    "dataIterator", data,
                    ActiveNewPresenter.ImageDetailDataGenerator.CREATOR);
            // The category has the same name as the cache key used above.
            intent.addCategory("dataIterator");
            presenter.context.startActivity(intent);   
        }
    }
}
