/*
 * Turns a tap on the hot feed grid into an ImageDetailActivity launch. It gathers every
 * PicProtocol currently in the adapter and pairs their converted form with a BrowserHomeHotRequest
 * that starts at the presenter's offset. It caches that generator as a parcelable under
 * "dataIterator" and names the tapped picture by id in the intent.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.model.AtlasPicConverter;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.home.BrowserHomeHotRequest;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the image detail for a tapped picture of the hot feed, with the loaded pictures and a
 * request for the pages after them.
 */
class HomeHotItemClickListener implements PlaAdapterView.OnItemClickListener {
    final HomeHotPresenter presenter;

    HomeHotItemClickListener(HomeHotPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(PlaAdapterView<?> parent, View view, int position, long id) {
        // Header views shift grid positions.
        Object object = presenter.adapter.getItem(position - presenter.listView.getHeaderViewsCount());
        // A row holding anything but a PicProtocol starts nothing; for example, with 2 header
        // views a tap at grid position 5 reads adapter item 3.
        if (object instanceof PicProtocol) {
            List<PicProtocol> pics = new ArrayList<PicProtocol>();
            // All loaded items are scanned from index 0 and non-picture ones are skipped, so the
            // tapped picture sits within the full loaded list.
            for (int i = 0; i < presenter.adapter.getCount(); i++) {
                Object item = presenter.adapter.getItem(i);
                if (item instanceof PicProtocol) {
                    pics.add((PicProtocol) item);
                }
            }
            BrowserHomeHotRequest request = new BrowserHomeHotRequest();
            request.setUid(UserManager.getInstance().getCurrentUid());
            request.setOffset(presenter.offset);
            HomeHotPresenter.ImageDetailDataGenerator data = new HomeHotPresenter.ImageDetailDataGenerator(
                    request, new AtlasPicConverter(pics).convert());
            new DataCache<HomeHotPresenter.ImageDetailDataGenerator>().putParcelable("dataIterator", data,
                    HomeHotPresenter.ImageDetailDataGenerator.CREATOR);
            Intent intent = new Intent(presenter.context, ImageDetailActivity.class);
            intent.putExtra("currentPID", ((PicProtocol) object).getPicId());
            intent.addCategory("dataIterator");
            presenter.context.startActivity(intent);
        }
    }
}
