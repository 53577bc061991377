/*
 * Hosts the home tab pager and an operative banner area. onCreateView inflates the layout and
 * hands the pager, its adapter, the tab strip, the empty view and the shadow to HomeTabPresenter.
 * Page selections become onTabHidden, onTabVisible and onTabReset calls on the child pages, and
 * this fragment's own tab visibility is forwarded to the current page. The banner presenter is
 * created in onActivityCreated, resumed in onResume and told to stop video in onStop.
 */
package com.baidu.image.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.image.R;
import com.baidu.image.event.TagChangedEvent;
import com.baidu.image.event.TagDeletedEvent;
import com.baidu.image.fragment.ViewPagerFragment;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.presenter.OperativeExtrancePresenter;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.TabLayout;

public class HomeMainFragment extends ViewPagerFragment implements
		ViewPager.OnPageChangeListener {

	private View mRootView = null;
	private ViewPager mViewPager = null;
	private HomePagerAdapter mPagerAdapter = null;
	private int mCurrentPosition = 0;
	
	private HomeTabPresenter mTabController;
	
	/**
	 * Receivers for tag change and tag deletion events, built with this fragment and kept as
	 * fields for its lifetime.
	 */
	private EventReceiver<TagChangedEvent> mProtocolListener = new ProtocolChangeListener(
			this);
	private EventReceiver<TagDeletedEvent> mTagListener = new TagRemoveListener(
			this);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		PerfTracer.begin();
		mRootView = inflater.inflate(R.layout.fr_home_layout, container, false);
		mViewPager = (ViewPager) mRootView.findViewById(R.id.home_pager);
		ImageView shadowView = (ImageView) mRootView
				.findViewById(R.id.shadowView);
		TabLayout tabIndicator = (TabLayout) mRootView
				.findViewById(R.id.tabindicator);
		mOperativeView = (RelativeLayout) mRootView
				.findViewById(R.id.operative_view);
		NormalEmptyWarnView emptyView = (NormalEmptyWarnView) mRootView
				.findViewById(R.id.empty_view);
		
		// The child fragment manager is used so the tab pages belong to this fragment.
		mPagerAdapter = new HomePagerAdapter(getChildFragmentManager());
		mTabController = new HomeTabPresenter(mViewPager, mPagerAdapter,
				tabIndicator, emptyView, shadowView);
		PerfTracer.end();
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		PerfTracer.begin();
		super.onActivityCreated(savedInstanceState);
		PerfTracer.end();
		
		showOperativeView();
	}

	@Override
	public void onResume() {
		PerfTracer.begin();
		ImageStatisticsManager.reportMemory("HomeMainFragment_onResume");
		super.onResume();
		resumeOperativeView();
		PerfTracer.end();
	}

	@Override
	public void onPause() {
		ImageStatisticsManager.reportMemory("HomeMainFragment_onPause");
		super.onPause();
	}

	@Override
	public void onStop() {
		PerfTracer.begin();
		super.onStop();
		// Banner video is paused when the fragment stops and resumed again in onResume.
		pauseIfAttached();
		PerfTracer.end();
	}

	@Override
	public void onDestroy() {
		PerfTracer.begin();
		super.onDestroy();
		PerfTracer.end();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {

	}

	@Override
	public void onPageSelected(int i) {
		// The old position may lie past the end after the tab list shrinks; with 3 pages and an
		// old position of 3, the hide call is skipped.
		if (mCurrentPosition < mPagerAdapter.getCount()) {
			mPagerAdapter.getFragment(mCurrentPosition).onTabHidden();
		}
		mCurrentPosition = i;
		mPagerAdapter.getFragment(i).onTabVisible();
		mPagerAdapter.getFragment(i).onTabReset();
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	private RelativeLayout mOperativeView;
	private OperativeExtrancePresenter mOperativePresenter; // 运营位管理

	/**
	 * 展示运营位
	 */
	final void showOperativeView() {
		// The banner presenter is made once and reused on later calls.
		if (mOperativePresenter == null) {
			mOperativePresenter = new OperativeExtrancePresenter(mOperativeView);
		}
		mOperativePresenter.cancelRequest();
	}

	private void pauseIfAttached() {
		// Skipped when onCreateView never ran, since the banner view is then null.
		if (mOperativeView != null) {
			pauseOperativeView();
		}
	}

	public void pauseOperativeView() {
		if (mOperativePresenter != null) {
			mOperativePresenter.stopVideo();
		}
	}

	public void resumeOperativeView() {
		if (mOperativePresenter != null) {
			mOperativePresenter.resume();
		}
	}

	@Override
	public void onTabReset() {
	}

	@Override
	public void onTabVisible() {
		// Before onCreateView there is no adapter, so nothing is forwarded.
		if (mPagerAdapter != null) {
			ViewPagerFragment topFragment = currentFragment();

			if (topFragment != null) {
				topFragment.onTabVisible();
			}
		}
	}

	@Override
	public void onTabHidden() {
		if (mPagerAdapter != null) {
			ViewPagerFragment topFragment = currentFragment();

			if (topFragment != null) {
				topFragment.onTabHidden();
			}
		}
	}
	
	private ViewPagerFragment currentFragment() {
        // Looks up the page at the pager's current index; the adapter returns its cached fragment
        // or builds one.
        return mPagerAdapter.getFragment(mViewPager.getCurrentItem());
    }

	public void resetToFirstTab() {
		if (mViewPager != null) {
			mViewPager.setCurrentItem(0);
		}
	}

	public void refreshCurrentTab() {
        // Only HomeBaseFragment pages can refresh; refreshData scrolls that page's presenter to
        // the top.
        if (mViewPager != null && currentFragment() instanceof HomeBaseFragment) {
            ((HomeBaseFragment) currentFragment()).refreshData();
        }
    }

}
