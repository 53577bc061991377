/*
 * Shows filtered image results in a pull-to-refresh list and switches between that list, an empty
 * view and a network-error view as the data set reports back. onCreate asks ImageListController
 * for a data set built from the filter and wraps the data set's item list in a
 * SearchResultAdapter, so it must run before onCreateView attaches that adapter. onCreateView
 * inflates the layout once and hooks the list up to the scroll, refresh and last-item listeners
 * held by BaseFragment. Pulling is disabled, so new pages are requested when the last item shows;
 * onDataUpdated shows the first page and onMoreDataUpdated only redraws appended rows.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.common.util.ToastUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.adapter.SearchResultAdapter;
import com.baidu.image.viewimage.controller.ImageListController;
import com.baidu.image.viewimage.exception.NoConnectionException;
import com.baidu.image.viewimage.model.STUListFilter;
import com.baidu.image.viewimage.model.SearchResultImageListItem;
import com.baidu.image.viewimage.widget.FilterView;
import com.baidu.image.viewimage.widget.OrderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class FixedHeightSTUResultFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private BaseAdapter adapter;
    /**
     * Passed to createDataSet in onCreate; the fragment reads it nowhere else.
     */
    private STUListFilter listFilter;
    private ViewGroup emptyView;
    private ViewGroup netErrorView;

    public FixedHeightSTUResultFragment(STUListFilter listFilter) {
        super();
        this.listFilter = listFilter;
    }

    /**
     * Passed to createDataSet together with the filter; one instance serves the whole life of the
     * fragment.
     */
    private View.OnClickListener retryListener = new RetryClickListener(this);

    private OrderView.OnItemClickListener orderItemListener = new OrderItemClickListener(this);

    private FilterView.OnItemClickListener filterItemListener = new FilterItemClickListener(this);

    @Override
    public final void onDataLoaded(Object data) {
        // With nothing loaded yet there is no list worth keeping, so the error view replaces it;
        // once some pages are loaded, a failure leaves the list in place and only the toast
        // appears.
        if (dataSetController.getLoadedCount() == 0) {
            if (netErrorView.getVisibility() != View.VISIBLE) {
                netErrorView.setVisibility(View.VISIBLE);
            }
            if (listView.getVisibility() != View.GONE) {
                listView.setVisibility(View.GONE);
            }
        }
        // The toast is chosen by the type of data: a NoConnectionException gives the no-connection
        // message, and any other value gives the generic failure message.
        if (data instanceof NoConnectionException) {
            ToastUtils.show(R.string.netork_no_conn);
        } else {
            ToastUtils.show(R.string.network_fail);
        }
        super.onDataLoaded(data);
    }

    @Override
    public final void onDataUpdated(Object data) {
        // Both overlays are cleared first so that the branch below leaves exactly one of the list
        // or the empty view visible.
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        // an empty list is shown as empty
        if (dataSetController.getItems().size() == 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
        } else {
            adapter.notifyDataSetChanged();
            // The footer is added only once, so repeated updates never stack load-more footers;
            // the adapter is set again after adding it so the list picks up the footer.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(loadMoreView);
                listView.setAdapter(adapter);
            }
            listView.onRefreshComplete();
        }
        // Runs for both the empty and the filled result, so the loading indicator never stays up
        // after an update.
        setLoadingVisible(false);
    }

    @Override
    public final void onMoreDataUpdated(boolean hasMore, Object data) {
        // Appended rows only need a redraw; the footer and the visibility of the views were
        // settled by onDataUpdated.
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    @Override
    public final void onLoadStarted(Object data) {
    }

    @Override
    public final void onLoadCancelled(Object data) {

    }

    @Override
    public final void showLoadDone() {
        // Hiding the load-more footer when loading is done stops it from promising further rows.
        setLoadMoreVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded so a second onCreate on the same instance keeps the existing data set and
        // adapter. The cast needs getItems to return an ArrayList; otherwise it throws
        // ClassCastException.
        if (dataSetController == null) {
            dataSetController = ImageListController.getInstance().createDataSet(context,
                    dataCallback, listFilter, retryListener);
            adapter = new SearchResultAdapter(context,
                    (ArrayList<SearchResultImageListItem>) dataSetController.getItems());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }
        // contentLayout is kept across view recreation, so inflation and listener wiring happen
        // only the first time; later calls go straight to the superclass.
        if (contentLayout == null) {
            contentLayout = (ViewGroup)inflater.inflate(R.layout.big_pic_mode_img_list, null, false);
            if (listView == null) {
                listView = (PullToRefreshListView) contentLayout.findViewById(R.id.image_list);
                emptyView = (ViewGroup) contentLayout.findViewById(R.id.empty_view);
                netErrorView = (ViewGroup) contentLayout.findViewById(R.id.net_error_view);
                listView.setAdapter(adapter);
                // Pulling is turned off; further pages come through lastItemVisibleListener
                // instead.
                listView.setPullToRefreshEnabled(false);
                listView.getRefreshableView().setDividerHeight(0);
                listView.setOnLastItemVisibleListener(lastItemVisibleListener);
                listView.setOnRefreshListener(listRefreshListener);
                listView.setOnPullEventListener(listViewPullListener);
                listView.setOnScrollListener(imageScrollListener);
            } else {
                // Reached only when a list already exists but the layout was reset; the new layout
                // is left unwired and the load-more footer is hidden.
                loadMoreView.setVisibility(View.GONE);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
