/*
 * Hosts a waterfall image grid for one category filter and shows an empty view with a retry button
 * instead of the scroll view when the first load fails. onCreate restores the filter from the
 * saved bundle when none was given, then picks the news data set for the news tag and the regular
 * data set otherwise, passing cellItemListener to either. onCreateView inflates the hall layout
 * once and calls initWaterFall. The data callbacks toggle the empty view against the scroll view
 * and log refresh and load-more events to StatService, and onSaveInstanceState writes the filter
 * together with a flag that onCreate reads back.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;

import com.app.common.util.ToastUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.controller.ImageListController;
import com.baidu.image.viewimage.exception.NoConnectionException;
import com.baidu.image.viewimage.model.ImageListFilter;
import com.baidu.image.viewimage.model.WaterFallCellItem;
import com.baidu.mobstat.StatService;

public class HallFragment extends WaterFallFragment {
    public static final String TAG = HallFragment.class.getSimpleName();
    private View emptyView;
    private WaterFallCellItem.OnItemClickListener cellItemListener = new CellItemClickListener(this);
    ImageListFilter listFilter;
    private boolean hasState = false;

    /**
     * Leaves listFilter null, so onCreate then needs a saved bundle with the state flag set, since
     * the filter is read before the data set is created.
     */
    public HallFragment() {
        super();
    }

    public HallFragment(ImageListFilter listFilter) {
        super();
        this.listFilter = listFilter;
    }

    @Override
    public final void onDataLoaded(Object data) {

        // Only a failure before anything has loaded swaps the scroll view for the empty view;
        // later failures keep the grid and just show a toast.
        if (dataSetController.getLoadedCount() == 0) {
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (contentLayout.findViewById(R.id.scroll).getVisibility() != View.GONE) {
                contentLayout.findViewById(R.id.scroll).setVisibility(View.GONE);
            }
        }
        // A NoConnectionException gives the no-connection toast; any other value gives the generic
        // failure toast.
        if (data instanceof NoConnectionException) {
            ToastUtils.show(R.string.netork_no_conn);
        } else {
            ToastUtils.show(R.string.network_fail);
        }
        super.onDataLoaded(data);
    }


    @Override
    public final void onDataUpdated(Object data) {
        // The superclass handles the data first; then the empty view is hidden and the scroll view
        // shown, whatever the item count.
        super.onDataUpdated(data);
        if (emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
        if (contentLayout.findViewById(R.id.scroll).getVisibility() != View.VISIBLE) {
            contentLayout.findViewById(R.id.scroll).setVisibility(View.VISIBLE);
        }
        // Logs a refresh event to StatService after each successful update.
        StatService.onEvent(context, "列表页PV", "刷新", 5);
    }

    @Override
    public final void onMoreDataUpdated(boolean hasMore, Object data) {
        super.onMoreDataUpdated(hasMore, data);
        // Logs a load-more event once the superclass has taken the new page.
        StatService.onEvent(context, "列表页PV", "加载更多", 5);
    }

    /**
     * The switch bar hooks do nothing in this fragment.
     */
    @Override
    public void shouldHideSwitchBar(Animation.AnimationListener listener) {

    }

    @Override
    public void shouldShowSwitchBar(Animation.AnimationListener listener) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (savedInstanceState != null) {

            // The flag is written in onSaveInstanceState just before the filter's own state, so
            // true means the bundle holds a filter; a filter given through the constructor is kept
            // instead.
            if (savedInstanceState.getBoolean("state", false)) {

                if (listFilter == null) {
                    listFilter = new ImageListFilter();
                    listFilter.restoreState(savedInstanceState);
                }
            }
        }

        if (dataSetController == null) {
            // news lists use their own data set
            if (("资讯").equals(listFilter.getTag1())) {
                dataSetController = ImageListController.getInstance().createNewsDataSet(context, dataCallback, cellItemListener, listFilter);
            } else {
                dataSetController = ImageListController.getInstance().createDataSet(context, dataCallback, listFilter, cellItemListener);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // No container means no view is built.
        if (container == null) {
            return null;
        }
        // Inflation, retry wiring and initWaterFall run only while no layout exists, so a
        // recreated view reuses the first layout.
        if (contentLayout == null) {
            contentLayout = (ViewGroup) inflater.inflate(R.layout.hall_layout, null, false);
            emptyView = contentLayout.findViewById(R.id.empty_view);
            Button root = (Button) contentLayout.findViewById(R.id.retry);
            root.setOnClickListener(new HallRetryClickListener(this));
            initWaterFall();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        this.getClass().getName();

    }

    @Override
    public void onResume() {
        super.onResume();
        this.getClass().getName();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // listFilter must be non-null here; the flag written before the filter tells onCreate that
        // the bundle can rebuild it.
        if (outState != null) {
            outState.putBoolean("state", true);
            listFilter.saveState(outState);
        }
        this.getClass().getName();

    }

    @Override
    public void onStop() {
        super.onStop();
        this.getClass().getName();

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        this.getClass().getName();

    }
}
