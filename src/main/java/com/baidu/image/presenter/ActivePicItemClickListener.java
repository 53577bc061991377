/*
 * Opens the image detail page when a picture in an activity's picture grid is tapped. It reads the
 * adapter, grid view, context, activity tag and paging fields of the ActiveNewPicPresenter it is
 * given. It builds a BrowseActivePicRequest for the current page. That request and the adapter's
 * atlas models are cached as a generator under the key dataIterator, and the intent gets a
 * category of the same name, so the detail page can move to the next and previous pictures.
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

class ActivePicItemClickListener implements PlaAdapterView.OnItemClickListener {

    final ActiveNewPicPresenter presenter;

    ActivePicItemClickListener(ActiveNewPicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(PlaAdapterView<?> paramAdapterView, View paramView,
            int position, long paramLong) {
        // The grid counts its header views in position, so they are subtracted to index the
        // adapter; with one header, position 3 maps to adapter item 2.
        Object object = presenter.adapter.getItem(position - presenter.gridView.getHeaderViewsCount());
        // Items that are not pictures, null included, are ignored and nothing opens.
        if (null != object && object instanceof PicProtocol) {
            StatUtil.onEvent(presenter.context,
                    PicClickEvent.simpleName, "Activity");
            // 点击时进入详情页
            String selectedPid = ((PicProtocol) object).getPicId();

            Intent intent = new Intent(presenter.context, ImageDetailActivity.class);
            intent.putExtra("currentPID", selectedPid);

            BrowseActivePicRequest request = new BrowseActivePicRequest();
            request.setUid(BaiduImageApplication.getInstance().getAccountManager().getUserInfoProtocol().getUid());
            request.setActiveId(presenter.tag);
            // Pn is the offset of the current page: pageIndex 2 with pageSize 30 gives 60, and Rn
            // asks for 30 items.
            request.setPn(presenter.pageIndex * presenter.pageSize);
            request.setRn(presenter.pageSize);

            // 传递，下一页，上一页使用
            ActiveNewPicPresenter.ImageDetailDataGenerator imageDetailDataGenerator =
                    new ActiveNewPicPresenter.ImageDetailDataGenerator(
                    request, presenter.adapter.getAtlasModels());
            // The generator is cached before startActivity, under the same key that is added as
            // the intent category below.
            new DataCache<ActiveNewPicPresenter.ImageDetailDataGenerator>().putParcelable(
                    "dataIterator", imageDetailDataGenerator,
                    ActiveNewPicPresenter.ImageDetailDataGenerator.CREATOR);
            intent.addCategory("dataIterator");

            presenter.context.startActivity(intent);
        }

    }

}
