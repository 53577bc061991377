/*
 * Connects the data loading callbacks of BaseFragment to a NewWaterFallLayout, passing it
 * dataSetController's data, its has-more flag and its refresh time. Subclasses must call
 * initWaterFall once contentLayout exists and before any loading callback runs, because most
 * callbacks use waterFallLayout without a null check. Reaching the bottom of the layout loads the
 * next page, and reaching the top refreshes. onStart shows the data again or marks it for refresh,
 * and onStop stops the layout's monitor.
 */
package com.baidu.image.viewimage.fragment;

import android.widget.ScrollView;

import com.app.common.util.ToastUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.exception.NoConnectionException;
import com.baidu.image.viewimage.exception.SilentException;
import com.baidu.image.viewimage.model.WaterFallCellItem;
import com.baidu.image.viewimage.widget.NewWaterFallLayout;

import java.util.ArrayList;

/**
 * 主要通过获取基类的刷新加载数据的回调 利用瀑布流进行展示数据，实现瀑布流专属的一些行为
 * 
 */
public abstract class WaterFallFragment extends BaseFragment implements
		NewWaterFallLayout.WaterFallListener {
	protected NewWaterFallLayout waterFallLayout;

	public WaterFallFragment() {
	}

	/**
	 * The flag is not passed on; the base constructor receives (byte) 0.
	 */
	public WaterFallFragment(byte flag) {
		super((byte) 0);
	}

	@Override
	public void onDataLoaded(Object baseModel) {
		setLoadingVisible(false);
		waterFallLayout.showBottomLoadingAnimation(false);
		// The list is replaced only while the fragment is attached and visible, but hasMore and
		// the refresh time are set in every case. checkBottom(true) lets the layout ask for the
		// next page if the new data does not fill it.
		if (isAdded() && isVisible()) {
			waterFallLayout.updateData(
					(ArrayList<? extends WaterFallCellItem>) dataSetController
							.getData(), true);
		}
		waterFallLayout.setHasMore(dataSetController.hasMore());
		waterFallLayout.setRefreshTime(dataSetController.getRefreshTime());
		//触发瀑布流本身自带的checkbottom去load更多数据
		waterFallLayout.checkBottom(true);
	}

	@Override
	public void onDataUpdated(Object result) {
		setLoadingVisible(false);
		waterFallLayout.showBottomLoadingAnimation(false);
		waterFallLayout.updateData(
				(ArrayList<? extends WaterFallCellItem>) dataSetController
						.getData(), true);
		waterFallLayout.setHasMore(dataSetController.hasMore());
		waterFallLayout.setRefreshTime(dataSetController.getRefreshTime());
		waterFallLayout.checkBottom(true);
	}

	/**
	 * 默认子类实现load More之后的动作方法
	 */
	@Override
	public void onMoreDataLoaded(boolean hasMore, Object baseModel) {
		// Unlike full loads, this passes false to updateData and takes hasMore from the callback
		// argument instead of from the controller.
		waterFallLayout.showBottomLoadingAnimation(false);
		waterFallLayout.changeBottom(true);
		waterFallLayout.updateData(
				(ArrayList<? extends WaterFallCellItem>) dataSetController
						.getData(), false);
		waterFallLayout.setHasMore(hasMore);
	}
	
	@Override
	public final void onDataEmpty(Object baseModel) {
		
	}

	@Override
	public final void setLoadMoreVisible(boolean visible) {
		waterFallLayout.setHasMore(visible);
	}

	@Override
	public final void onResult(Object baseModel) {
		
	}

	@Override
	public void onDataReset(Object baseModel) {
		// The layout is cleared with null data before the base class resets its own state.
		if (null != waterFallLayout) {
			waterFallLayout.updateData(null, false);
		}
		if (null != waterFallLayout) {
			waterFallLayout.showBottomLoadingAnimation(false);
		}
		super.onDataReset(baseModel);
	}

	/**
	 * Shows an error message depending on the type of the failure.
	 * 
	 * @param baseModel
	 *            the failure of loading more data
	 */
	@Override
	public final void onLoadMoreFailed(Object baseModel) {
		// 根据错误类型进行错误展示
		if (baseModel instanceof NoConnectionException) {
			// 网络未连接，提示网络无法连接
			ToastUtils.show(R.string.netork_no_conn);
		} else if (baseModel instanceof SilentException) {
			// 静默异常，不用提示
		} else {
			// 显示网络错误
			ToastUtils.show(R.string.network_fail);
		}
		// On failure the bottom is changed with false, where a successful load-more uses true, and
		// every loading indicator is hidden.
		waterFallLayout.changeBottom(false);
		waterFallLayout.showBottomLoadingAnimation(false);
		setLoadingVisible(false);
	}
	
	/**
	 * init the waterFall when create
	 */
	protected final void initWaterFall() {
		waterFallLayout = ((NewWaterFallLayout) contentLayout
				.findViewById(R.id.water_fall));
		waterFallLayout.setWaterFallListener(this);
	}

	@Override
	public void onReachBottom() {
		loadNextPage();
	}

	@Override
	public void onReachTop() {
		refreshData(false);
	}

	@Override
	public void onStop() {
		// 去除 waterfall 多余的线程
		if (waterFallLayout != null) {
			// Stops the waterfall's background monitoring before the base class stops.
			waterFallLayout.stopMonitor();
		}
		super.onStop();
	};

	@Override
	public void onStart() {
		super.onStart();
		// Acts only when the view and the controller exist, data is present and the fragment is
		// attached and visible. If the layout asks for a refresh, it is marked and shown.
		// Otherwise the images are displayed again, the data is rebound, and a scroll pass is
		// forced. That pass requires the layout's parent to be a ScrollView.
		if (null != waterFallLayout && null != dataSetController
				&& dataSetController.hasData() && isAdded() && isVisible()) {
			if (waterFallLayout.needRefresh()) {
				markNeedRefresh();
				if (null != waterFallLayout) {
					waterFallLayout.showRefresh();
				}
			} else {
				waterFallLayout.displayImageViews();
				waterFallLayout.updateData(
						(ArrayList<? extends WaterFallCellItem>) dataSetController
								.getData(), false);
				waterFallLayout.setHasMore(dataSetController.hasMore());
				//强制刷新瀑布流显示
				((ScrollView)waterFallLayout.getParent()).computeScroll();
				waterFallLayout.checkCell();
			}
		}
	};
}
