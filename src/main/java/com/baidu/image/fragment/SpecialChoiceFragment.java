/*
 * Home page featured grid: a pull-to-refresh frame and a load-more container wrap a
 * header-and-footer grid, and a list presenter does the actual refresh and paging. The fragment is
 * the refresh handler and the load-more listener. Pull-down calls presenter refresh, reaching the
 * end calls loadMore, and load completion sets the footer's no-data or progress state. When a view
 * holder is set before the view is built, a slide animator shows and hides that holder's label
 * around loading. An event subscriber then auto-refreshes on user entries whose count has bit 0x10
 * set.
 */
package com.baidu.image.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.UserEntry;
import com.baidu.image.model.ViewHolder;
import com.baidu.image.presenter.SpecialListPresenter;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.utils.ViewAnimations.SlideAnimator;
import com.baidu.image.view.PtrCusFrameLayout;
import com.baidu.image.widget.walterfall.GridViewWithHeaderAndFooter;
import com.baidu.image.widget.walterfall.LoadMoreGridViewContanter;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreContainer;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreContainerBase;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreUIHandler;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * {@link SpecialChoiceFragment} 首页，精选.
 * 
 * 
 */
public class SpecialChoiceFragment extends ViewPagerFragment implements
		LoadMoreContainerBase.LoadMoreListener, LoadMoreUIHandler,
		PtrHandler {

	/**
	 * Shared fragment, created by getInstance and cleared when it is destroyed.
	 */
	private static SpecialChoiceFragment instance;
	private GridViewWithHeaderAndFooter gridView;
	private View rootView;
	/**
	 * Created in onCreateView with the views it drives, so refresh and paging callbacks must not
	 * arrive before then.
	 */
	private SpecialListPresenter presenter;
    private PtrCusFrameLayout refreshLayout;
    private LoadMoreGridViewContanter loadMoreContainer;
    private View loadMoreView;
    /**
     * Exists only when setChannelModel was called before onCreateView, so every use is
     * null-checked.
     */
    private SlideAnimator headerAdapter;
    /**
     * Created together with the animator and released in onDestroyView.
     */
    private ChoiceModelObserver choiceObserver;
    /**
     * Holder that supplies the label, icon and container that the header animation moves.
     */
    private ViewHolder channelModel;

    /**
     * Lazily creates the shared fragment on the first call and returns the same one until
     * onDestroy clears it. It is not synchronized, so call it from the main thread.
     */
    public static SpecialChoiceFragment getInstance() {
        if (instance == null) {
            instance = new SpecialChoiceFragment();
        }
        return instance;
    }

    /**
     * Takes effect only if called before onCreateView, since the animator and observer are built
     * there.
     */
    public void setChannelModel(ViewHolder channelObject) {
        channelModel = channelObject;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from the root of the XML are not applied to
		// the root view.
		rootView = inflater.inflate(R.layout.home_special_layout, null);
		refreshLayout = (PtrCusFrameLayout) rootView.findViewById(R.id.special_grid_view_frame);
		loadMoreContainer = (LoadMoreGridViewContanter) rootView.findViewById(R.id.special_load_more_container);
		loadMoreView = View.inflate(getActivity(), R.layout.comm_load_more_layout, null);
		loadMoreContainer.setLoadMoreView(loadMoreView);
		// Registering the fragment as UI handler, scroll-direction listener and pull handler is
		// what routes the callbacks below to it.
		loadMoreContainer.setLoadMoreUIHandler(this);
		loadMoreContainer.setmScrollDirection(this);
		refreshLayout.setPtrHandler(this);
		gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.special_choice_view);
		ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
		// The height is the screen height minus two 40dp bars. If 40dp converts to 120 px, a 1920
		// px screen gives 1920 - 120 - 120 = 1680 px.
		layoutParams.height = getResources().getDisplayMetrics().heightPixels
				- UiUtils.dipToPx(getActivity(), 40.0F)
				- UiUtils.dipToPx(getActivity(), 40.0F);
		presenter = new SpecialListPresenter(getActivity(), rootView, gridView, refreshLayout, loadMoreContainer);
        // Header animation and observer are set up only when a holder was supplied, and
        // loadMoreData here shows the label right away.
        if (channelModel != null) {
            headerAdapter = new SlideAnimator(channelModel.getLabelView()
                    .getLayoutParams().height, channelModel.getLabelView());
            headerAdapter.setView(channelModel.getIconView());
            headerAdapter.setContainer(channelModel.getContainer());
            headerAdapter.setHideDelay(10);
            loadMoreData();
            choiceObserver = new ChoiceModelObserver();
        }
        return rootView;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the subscriber with the view stops auto-refresh calls against a layout that is
        // gone, and nulling it makes a second destroy harmless.
        if (null != choiceObserver) {
            choiceObserver.release();
            choiceObserver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared field only if it still points at this fragment, so a newer instance
        // created in the meantime is kept.
        if (instance == this) {
            instance = null;
        }
    }

    private void autoRefresh() {
        // In the pull-to-refresh library, autoRefresh leads to onRefreshBegin, which asks the
        // presenter to refresh.
        refreshLayout.autoRefresh(true);
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load starts once the host activity exists.
		presenter.refresh();
	}

	@Override
	public void onStatsShow() {

	}

	@Override
	public void onStatsHide() {

	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		// Pull-down is allowed only when the grid itself, not the content view passed in, is
		// scrolled to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView,
				header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		presenter.refresh();
	}

	@Override
	public void onLoadNextPage(LoadMoreContainer loadMoreContainer) {
		presenter.loadMore();
	}

	@Override
	public void onLoadComplete(LoadMoreContainer container,
			boolean isNotData, boolean isAutoLoad) {
		updateLoadMoreView(isNotData, isAutoLoad);
	}

	private void updateLoadMoreView(boolean isNotData, boolean isAutoLoad) {
		// No data shows the end-of-list block and hides the spinner; otherwise the reverse
		// happens.
		if (isNotData) {
			loadMoreView.findViewById(R.id.not_data_layout).setVisibility(
					View.VISIBLE);
			loadMoreView.findViewById(R.id.progress_layout).setVisibility(
					View.GONE);
		} else {
			loadMoreView.findViewById(R.id.not_data_layout).setVisibility(
					View.GONE);
			loadMoreView.findViewById(R.id.progress_layout).setVisibility(
					View.VISIBLE);
		}
	}

	@Override
	public void onLoadCancelled(LoadMoreContainer container) {
	}

    @Override
    public void onLoadMoreStart() {
        if (headerAdapter != null) {
            // Cancels any pending hide before showing, so a hide queued by the previous stop
            // cannot collapse the label in the middle of a load.
            headerAdapter.getHideAnimator().cancel();
            headerAdapter.showWithDelay();
        }
    }

    @Override
    public void onLoadMoreStop() {
        if (headerAdapter != null) {
            headerAdapter.hideWithDelay();
        }
    }

    @Override
    public void loadMoreData() {
        if (headerAdapter != null) {
            headerAdapter.showWithDelay();
        }
    }

    private class ChoiceModelObserver extends EventSubscriber<UserEntry> {
        @Override
        protected void onEvent(UserEntry result) {
            // Refreshes only when bit 0x10 of the count is set. For example, count 0x13 triggers
            // it and count 0x0F does not.
            if ((result.getCount() & 0x10) != 0) {
                autoRefresh();
            }
        }
    }

}
