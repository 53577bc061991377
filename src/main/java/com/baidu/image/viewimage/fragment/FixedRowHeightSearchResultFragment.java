/*
 * Shows keyword search results in a pull-to-refresh list and switches between the list, an empty
 * view and a network-error view as the data set reports back. onCreate builds the data set from
 * the keyword through ImageListController and wraps its items in a SearchResultAdapter before
 * onCreateView attaches it. onCreateView inflates the layout once, wires the retry button and the
 * list listeners kept by BaseFragment, and disables pulling, so pages load when the last item
 * shows. Each onPause drops the ImageLoader memory cache.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.app.common.util.ToastUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.adapter.SearchResultAdapter;
import com.baidu.image.viewimage.controller.ImageListController;
import com.baidu.image.viewimage.exception.NoConnectionException;
import com.baidu.image.viewimage.model.SearchResultImageListItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FixedRowHeightSearchResultFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private BaseAdapter adapter;
    /**
     * Search term passed to createDataSet in onCreate.
     */
    private String keyword;
    private ViewGroup emptyView;
    private ViewGroup netErrorView;

    public FixedRowHeightSearchResultFragment(String keyword) {
        super();
        this.keyword = keyword;

    }
    /**
     * Given to the data set along with the keyword; the retry button in the layout gets its own
     * RowRetryButtonListener.
     */
    private View.OnClickListener retryListener = new RowRetryClickListener(this);

    @Override
    public final void onDataLoaded(Object data) {
        // Only a failure before anything has loaded swaps the list for the error view; later
        // failures keep the loaded rows and just show a toast.
        if (dataSetController.getLoadedCount() == 0) {
            if (netErrorView.getVisibility() != View.VISIBLE) {
                netErrorView.setVisibility(View.VISIBLE);
            }
            if (listView.getVisibility() != View.GONE) {
                listView.setVisibility(View.GONE);
            }
        }
        // A NoConnectionException gives the no-connection message; any other value gives the
        // generic failure message.
        if (data instanceof NoConnectionException) {
            ToastUtils.show(R.string.netork_no_conn);
        } else {
            ToastUtils.show(R.string.network_fail);
        }
        super.onDataLoaded(data);
    }

    @Override
    public final void onDataUpdated(Object data) {
        // Both overlays are hidden first so the branch below ends with exactly one of the list or
        // the empty view showing.
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        // Zero items means the search found nothing, so the empty view takes the list's place.
        if (dataSetController.getItems().size() == 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
        } else {
            adapter.notifyDataSetChanged();
            // Adds the load-more footer once, then sets the adapter again so the list picks the
            // footer up.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(loadMoreView);
                listView.setAdapter(adapter);
            }
            listView.onRefreshComplete();
        }
        // Reached on both branches, so the loading indicator is always hidden after an update.
        setLoadingVisible(false);
    }

    @Override
    public final void onMoreDataUpdated(boolean hasMore, Object data) {
        // New rows only need a redraw and an end to the refresh state.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded so a repeated onCreate keeps the existing data set and adapter; the cast throws
        // ClassCastException unless getItems returns an ArrayList.
        if (dataSetController == null) {
            dataSetController = ImageListController.getInstance().createDataSet(context,
                    dataCallback, keyword, retryListener);
            adapter = new SearchResultAdapter(context,
                    (ArrayList<SearchResultImageListItem>) dataSetController.getItems());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No container means no view to build.
        if (container == null) {
            return null;
        }
        // Inflation and wiring run only while no layout exists, so a recreated view reuses the
        // first one.
        if (contentLayout == null) {
            contentLayout = (ViewGroup)inflater.inflate(R.layout.big_pic_mode_img_list, null, false);
            if (listView == null) {
                listView = (PullToRefreshListView) contentLayout.findViewById(R.id.image_list);
                emptyView = (ViewGroup) contentLayout.findViewById(R.id.empty_view);
                netErrorView = (ViewGroup) contentLayout.findViewById(R.id.net_error_view);
                // The error view's retry button gets its own listener, separate from
                // retryListener, which goes to the data set.
                Button root = (Button) contentLayout.findViewById(R.id.retry);
                root.setOnClickListener(new RowRetryButtonListener(this));
                listView.setAdapter(adapter);
                // Pulling is off; further pages are requested through lastItemVisibleListener.
                listView.setPullToRefreshEnabled(false);
                listView.getRefreshableView().setDividerHeight(0);
                listView.setOnLastItemVisibleListener(lastItemVisibleListener);
                listView.setOnRefreshListener(listRefreshListener);
                listView.setOnPullEventListener(listViewPullListener);
                listView.setOnScrollListener(imageScrollListener);
            } else {
                // Reached only if the list survived but the layout did not; the load-more footer
                // is hidden instead of rewiring.
                loadMoreView.setVisibility(View.GONE);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the shared ImageLoader's memory cache every time the fragment is paused.
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
