/*
 * Turns a tap on an active's picture grid into an ImageDetailActivity launch. It finds the tapped
 * picture, builds a BrowseActivePicRequest for the page after those loaded, and stores an iterator
 * holding the loaded pictures and that request in DataCache for the detail page to read back.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.activepic.BrowseActivePicRequest;
import com.baidu.image.stat.event.PicClickEvent;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAdapterView;

/**
 * Opens the detail page for a picture of an active's grid; the detail page pages on through
 * BrowsePicIterator.
 */
class ActivePicGridClickListener implements PlaAdapterView.OnItemClickListener {

    final ActivePicPresenter presenter;

    ActivePicGridClickListener(ActivePicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(PlaAdapterView<?> parent, View view, int position, long id) {
        // Grid positions include header views, adapter positions do not.
        Object object = presenter.adapter.getItem(position - presenter.picList.getHeaderViewsCount());
        // Header or footer rows map to no PicProtocol, so tapping them does nothing and counts no
        // event.
        if (!(object instanceof PicProtocol)) {
            return;
        }
        StatUtil.onEvent(presenter.context, PicClickEvent.simpleName, "Activity");

        Intent intent = new Intent(presenter.context, ImageDetailActivity.class);
        intent.putExtra("currentPID", ((PicProtocol) object).getPicId());

        BrowseActivePicRequest request = new BrowseActivePicRequest();
        request.setUid(BaiduImageApplication.getInstance().getAccountManager().getUserInfoProtocol().getUid());
        request.setActiveId(presenter.activeId);
        // The start index is page times pageSize: page 2 with pageSize 30 gives pn 60 and rn 30.
        request.setPn(presenter.page * presenter.pageSize);
        request.setRn(presenter.pageSize);

        // Stored under "dataIterator", the same string added as the intent category.
        new DataCache<Object>().put("dataIterator",
                new ActivePicPresenter.BrowsePicIterator(request, presenter.getAtlasPics()));
        intent.addCategory("dataIterator");
        presenter.context.startActivity(intent);
    }
}
