/*
 * Lists image search results in a pull-to-refresh list, under a header that shows imageUrl and a
 * title built from the controller's guess result. onCreate rebuilds the filter and image URL from
 * the bundle when the constructor gave none. It then creates a search controller through
 * ImageListController and an ImageListAdapter over that controller's items. onFirstPageLoaded and
 * onDataLoaded switch between the list, the empty view and the error view. onSaveInstanceState
 * writes back the query sign, tn and image URL.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.viewimage.adapter.ImageListAdapter;
import com.baidu.image.viewimage.controller.ImageListController;
import com.baidu.image.viewimage.controller.SearchImageController;
import com.baidu.image.viewimage.exception.NoConnectionException;
import com.baidu.image.viewimage.model.STUInfoImageListItem;
import com.baidu.image.viewimage.model.STUListFilter;
import com.baidu.image.viewimage.widget.FilterView;
import com.baidu.image.viewimage.widget.OrderView;
import com.app.common.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class STUInfoFragment extends BaseFragment {

    private STUListFilter filter;

    private BaseAdapter adapter;

    private PullToRefreshListView listView;

    private TextView titleView;

    ImageView headerImage;

    private String imageUrl;

    /**
     * Shared by all instances for the header image: it is cached in memory and on disk,
     * downsampled by powers of two, and rotated by EXIF data, with default_image shown while
     * loading and on failure.
     */
    static DisplayImageOptions displayOptions
            = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnFail(R.drawable.default_image)
            .build();

    /**
     * Used when the fragment is recreated. filter and imageUrl stay null until onCreate restores
     * them from the bundle.
     */
    public STUInfoFragment() {
        super();
    }

    /**
     * Values passed here take precedence over a saved bundle, because onCreate reads the bundle
     * only when filter is null.
     */
    public STUInfoFragment(STUListFilter filter, String imageUrl) {
        super();
        this.filter = filter;
        this.imageUrl = imageUrl;
    }

    private ViewGroup emptyView;
    private ViewGroup errorView;

    /**
     * Clears the error and empty views, then shows the empty view when there are no items,
     * otherwise the list. loadMoreView is added as a footer only while the list has none, and the
     * adapter is set again after adding it.
     */
    @Override
    public final void onFirstPageLoaded(Object message) {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        if (dataSetController.getItems().size() == 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
        } else {
            adapter.notifyDataSetChanged();
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(loadMoreView);
                listView.setAdapter(adapter);
            }
            listView.onRefreshComplete();
        }
        setLoadingVisible(false);

        // The title keeps the guess result up to its first "||" after the fixed prefix. Example:
        // "cat||animal" gives "cat". A failed cast, a null result or any other exception leaves
        // the title as it was.
        try {
            String filter = ((SearchImageController) dataSetController).getGuessResult();
            if (titleView != null) {
                titleView.setText("最佳猜测：" + filter.split("\\|\\|")[0]);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Redraws the list and ends its refreshing state; loadDone is not read here.
     */
    @Override
    public final void onMoreDataLoaded(boolean loadDone, Object errorMessage) {
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    @Override
    public final void onDataEmpty(Object errorMessage) {
    }

    @Override
    public final void onDataReset(Object message) {
    }

    @Override
    protected final boolean refreshData(boolean checkHasNext) {
        return super.refreshData(checkHasNext);
    }

    /**
     * In both branches the error view replaces the list only when the controller holds no items
     * and errorView exists, so pages already shown stay on screen. The branches differ only in the
     * toast: a no-connection message for NoConnectionException and a general failure message for
     * anything else. The base class runs afterwards.
     */
    @Override
    public final void onDataLoaded(Object errorMessage) {
        if (errorMessage instanceof NoConnectionException) {
            if (dataSetController.getCount() == 0 && errorView != null) {
                if (errorView.getVisibility() != View.VISIBLE) {
                    errorView.setVisibility(View.VISIBLE);
                }
                if (listView.getVisibility() != View.GONE) {
                    listView.setVisibility(View.GONE);
                }
            }
            ToastUtils.show(R.string.netork_no_conn);
        } else {
            if (dataSetController.getCount() == 0 && errorView != null) {
                if (errorView.getVisibility() != View.VISIBLE) {
                    errorView.setVisibility(View.VISIBLE);
                }
                if (listView.getVisibility() != View.GONE) {
                    listView.setVisibility(View.GONE);
                }
            }
            ToastUtils.show(R.string.network_fail);
        }
        super.onDataLoaded(errorMessage);
    }

    @Override
    public final void showLoadDone() {
        setLoadMoreVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter and header image are taken from the bundle only when none was passed in
        // through the constructor.
        if (filter == null && savedInstanceState != null) {
            // Only querySign and tn are restored, so any other filter field keeps its default.
            filter = new STUListFilter();
            filter.setmQuerySign(savedInstanceState.getString("querySign"));
            filter.setmTN(savedInstanceState.getString("tn"));
            imageUrl = savedInstanceState.getString("imageUrl");
        }

        // The controller and adapter are made once. filter may still be null here when neither the
        // constructor nor a bundle supplied one.
        if (dataSetController == null) {
            dataSetController = ImageListController.getInstance().createSearchController(context, handler, filter,
                    imageItemClickListener);
            adapter = new ImageListAdapter(context, (ArrayList<STUInfoImageListItem>) dataSetController.getItems());
        }
    }

    /**
     * Field initializers run at construction, so this listener exists before onCreate passes it to
     * the controller, even though it is declared later.
     */
    private STUInfoImageListItem.OnItemClickListener imageItemClickListener = new ImageItemClickListener(this);

    private OrderView.OnItemClickListener orderClickListener = new OrderItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        // The list, its header and its listeners are set up only when no content layout is kept
        // from an earlier call.
        if (contentLayout == null) {
            contentLayout = (ViewGroup) inflater.inflate(R.layout.big_pic_mode_img_list, null, false);

            if (listView == null) {
                listView = (PullToRefreshListView) contentLayout.findViewById(R.id.image_list);
                emptyView = (ViewGroup) contentLayout.findViewById(R.id.empty_view);
                ViewGroup headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.stu_info_header, null);
                headerView.setOnClickListener(null);
                titleView = (TextView) headerView.findViewById(R.id.title);
                headerImage = (ImageView) headerView.findViewById(R.id.image_view);

                ImageLoader.getInstance().displayImage(imageUrl, headerImage, displayOptions, new HeaderImageLoadListener(this));
                listView.addHeaderView(headerView);
                listView.setAdapter(adapter);
                listView.setPullToRefreshEnabled(false);
                listView.getRefreshableView().setDividerHeight(0);
                // The last-item, refresh, pull and scroll listeners are fields inherited from the
                // base class.
                listView.setOnLastItemVisibleListener(lastItemVisibleListener);
                listView.setOnRefreshListener(listRefreshListener);
                listView.setOnPullEventListener(listViewPullListener);
                listView.setOnScrollListener(imageScrollListener);
                listView.setOnItemClickListener(new ImageItemClickListener(this));
            } else {
                loadMoreView.setVisibility(View.GONE);
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("querySign", filter.getmQuerySign());
        outState.putString("tn", filter.getmTN());
        outState.putString("imageUrl", imageUrl);
    }

    private FilterView.OnItemClickListener filterClickListener = new FilterItemClickListener(this);
}
