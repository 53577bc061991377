/*
 * Opens the detail screen for a tapped picture in the activity grid. It hands that screen a data
 * source that continues paging from where the grid stopped. It reads the presenter's adapter,
 * grid, page state and context directly, so it must only fire after ActiveViewSetupTask has set
 * the grid.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.active.BrowseActiveRequest;
import com.baidu.image.stat.keys.TagHolder;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAdapterView;

/**
 * 点击数据回调
 *
 */
class ActiveItemClickListener implements PlaAdapterView.OnItemClickListener {

    final ActiveBrowsePresenter presenter;

    /**
     * 构造函数
     */
    ActiveItemClickListener(ActiveBrowsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(PlaAdapterView<?> parent, View view,
                            int position, long id) {
        // Grid positions count header rows too, so with one header, position 3 maps to adapter
        // item 2.
        Object model = presenter.adapter.getItem(position
                - presenter.gridView.getHeaderViewsCount());
        // Taps on rows that are not pictures are ignored.
        if (model == null) {
            return;
        }
        if (!(model instanceof PicProtocol)) {
            return;
        }

        StatUtil.onEvent(presenter.context,
                TagHolder.tag,
                "Activity");

        String pid = ((PicProtocol) model).getPicId();
        /**
         * 跳转到详情页
         */
        Intent intent = new Intent(presenter.context, ImageDetailActivity.class);
        intent.putExtra("currentPID", pid);

        // uuid
        BrowseActiveRequest request = new BrowseActiveRequest();
        request.setUid(UserManager.getInstance().getUserInfo().getUid());

        request.setActiveId(presenter.activeId);
        // The detail screen's paging starts at the first page not yet in the grid: after two pages
        // of 30, pn is 60.
        request.setPn(presenter.pageIndex * presenter.pageSize);
        request.setRn(presenter.pageSize);

        // 形成dataiterator
        ActiveBrowsePresenter.ActiveDataSource loader = new ActiveBrowsePresenter.ActiveDataSource(request,
                presenter.adapter.getAtlasPics());

        // dataiterator
        DataCache<Object> cacheStore = new DataCache<>();
        // The loader is stored under the same key that is also added as the intent's category.
        cacheStore.put(
                "dataIterator",
                loader);
        intent.addCategory("dataIterator");
        intent.putExtra("extra_key_whether_need_slide",
                true);

        presenter.context.startActivity(intent);
    }
}
