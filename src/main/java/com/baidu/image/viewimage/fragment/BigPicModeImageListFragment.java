/*
 * Shows a pull-to-refresh list of images for one ImageListFilter. onCreate builds a data set
 * controller from the filter, wired to the shared handler, plus an adapter over the controller's
 * items. onCreateView inflates the layout once, hooks the list to the base class's scroll, pull,
 * refresh and last-item listeners, and then lets BaseFragment add the loading views and start
 * loading. Page results arrive through onSuccess and refresh results through onRefreshResult; both
 * redraw the adapter and end the pull gesture.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.adapter.BigPicImageAdapter;
import com.baidu.image.viewimage.controller.ImageListController;
import com.baidu.image.viewimage.model.ImageListFilter;
import com.baidu.image.viewimage.model.ImageListItem;
import com.baidu.image.viewimage.widget.FilterView;
import com.baidu.image.viewimage.widget.OrderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class BigPicModeImageListFragment extends BaseFragment {

    private BaseAdapter adapter;

    private PullToRefreshListView listView;

    private OrderView.OnItemClickListener orderClickListener =
            new OrderItemClickListener(this);

    private FilterView.OnItemClickListener filterClickListener =
            new FilterItemClickListener(this);

    ImageListFilter imageFilter;

    /**
     * Replaces BaseFragment.onSuccess, so every SUCCESS message redraws the list, ends the
     * pull-to-refresh state and hides the loading view, whether or not a next-page load was in
     * progress; onMoreDataUpdated is not called.
     */
    @Override
    public final void onSuccess(Object msg) {
        adapter.notifyDataSetChanged();
        // A footer count of 0 means the load-more footer is not attached yet, so it is added on
        // the first successful page only, and the adapter is then set again.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(loadMoreView);
            listView.setAdapter(adapter);
        }
        listView.onRefreshComplete();
        this.setLoadingVisible(false);
    }

    @Override
    public final void onRefreshResult(boolean hasData, Object msg) {
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    /**
     * The filter is stored for onCreate, which passes it to the controller factory.
     */
    public BigPicModeImageListFragment(ImageListFilter imageFilter) {
        this.imageFilter = imageFilter;
    }

    @Override
    public final void onLoadStarted(Object msg) {

    }

    @Override
    public final void onDataUpdated(Object msg) {
    }

    @Override
    protected final boolean refreshData(boolean showLoading) {
        return super.refreshData(showLoading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance. The cast requires getItems() to return an ArrayList
        // at runtime, or a ClassCastException is thrown.
        if (this.dataSetController == null) {
            this.dataSetController = ImageListController.getInstance()
                    .createController(this.context, handler, imageFilter);
            adapter = new BigPicImageAdapter(this.context,
                    (ArrayList<ImageListItem>) dataSetController.getItems());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // With no container, no view is created, and BaseFragment's setup and startLoading are
        // skipped.
        if (container == null) {
            return null;
        }
        
        // contentLayout is set before the super call because BaseFragment adds its loading views
        // only to an existing layout.
        if (this.contentLayout == null) {
            this.contentLayout = (ViewGroup) inflater.inflate(
                    R.layout.big_pic_mode_img_list,
                    null, false);

            if (this.listView == null) {
                listView = (PullToRefreshListView) this.contentLayout
                        .findViewById(R.id.image_list);
                listView.setEmptyView(contentLayout.findViewById(R.id.empty_view));
                listView.setAdapter(adapter);
                listView.getRefreshableView().setDividerHeight(0);
                listView.setOnLastItemVisibleListener(this.lastItemVisibleListener);// 加载下一个数据
                listView.setOnRefreshListener(this.listRefreshListener);
                listView.setOnPullEventListener(this.listViewPullListener);
                listView.setOnScrollListener(imageScrollListener);
                listView.setDividerPadding(PreferenceUtils.dipToPx(context, 3.0F));
                listView.setOnItemClickListener(
                        new ImageItemClickListener(this));
            } else {
                loadMoreView.setVisibility(View.GONE);
            }

        }
        
        return super.onCreateView(inflater, container,
                savedInstanceState);
    }
}
