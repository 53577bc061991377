/*
 * Base fragment for one page of the image-detail pager. onCreate finishes the activity unless
 * setFullscreenHelper was called first. onCreateView builds a list with a pooled header and a
 * blank footer and reads the page arguments. onViewCreated takes the subclass's presenter and
 * either enables pull-to-refresh or shows detail data at once. Most public methods delegate to
 * that presenter or to the effect view, and onDestroy tears down the presenters and event
 * receivers.
 */
package com.baidu.image.detail;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.data.TextState;
import com.baidu.image.fragment.ViewPagerFragment;
import com.baidu.image.framework.eventbus.EventReceiver;
import com.baidu.image.framework.fullscreen.FullScreenController;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.impl.ShareClentInstallListener;
import com.baidu.image.log.constants.FeedLogConstants;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.EventMessage;
import com.baidu.image.operation.RealtimeLogOperation;
import com.baidu.image.performance.ViewPool;
import com.baidu.image.presenter.MediaSharePresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.share.BIShareDialog;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.utils.DetailLogger;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.GiftCarEfectView;
import com.baidu.image.view.ScrollControlableListView;
import com.baidu.image.widget.photodraweeview.PhotoDraweeView;

public abstract class BaseDetailFragment extends ViewPagerFragment
		implements View.OnClickListener {

	/**
	 * Both views are filled by ButterKnife.inject in onCreateView.
	 */
	@InjectView(R.id.lv_listview)
	ScrollControlableListView mListView;
	@InjectView(R.id.effect_container)
	GiftCarEfectView mEffect;
	
	public interface DetailCallback {
		void onPageChanged(int position);

		void onViewAction(View view, int position);

		void onDetailClosed();

		void onDetailLoaded(int position, PicDetailData data);

		void onDetailRequested(int position);
	}

	protected AtlasPicModel picModel;
	protected PhotoDraweeView photoView;
	protected View likeListView;
	protected FullScreenController fullscreenHelper;
	protected DetailCallback callback;
	protected int loaderType;
	protected ImageDetailActivity.PageSource sourceType;
	protected BasePresenter dataObserver;
	protected UserManager accountManager;
	protected PicProtocol picProtocol;
	protected FrameLayout headerContainer;
	protected MediaSharePresenter sharePresenter;
	protected ImageDetailHeader presenter;
	protected int position;
	/**
	 * Becomes true only once onCreateView has finished building the views.
	 */
	protected boolean initialized = false;
	/**
	 * When true at onViewCreated with a non-negative loaderType, detail data is shown at once.
	 */
	protected boolean pendingScroll = false;
	/**
	 * Cached detail data. showDetailData dispatches it when present, otherwise it asks the
	 * presenter to refresh.
	 */
	PicDetailData detailData;
	protected View headerView;
	private int pageIndex = 0;
	protected boolean isImage = true;
	protected String sourceKey;

	/**
	 * Subscriber built with this fragment; it is destroyed in onDestroy.
	 */
	BasePresenter<TextState> pageReceiver = new CollectEventSubscriber(
			this);

	DetailEventReceiver eventReceiver = new DetailEventReceiver();

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;

	}

	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a fullscreen helper, the activity is finished and setup stops here.
		if (finishIfDetached()) {
			return;
		}

		accountManager = UserManager.getInstance();
		// The callback is only set when the host activity implements DetailCallback; otherwise it
		// stays null.
		if (getActivity() instanceof DetailCallback) {
			callback = (DetailCallback) getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		PerfTracer.begin();
		super.onCreateView(inflater, container, savedInstanceState);
		// A null view is returned when the fragment finished its activity.
		if (finishIfDetached()) {
			return null;
		}

		// Root and header layouts come from ViewPool. Injection then searches the root for the
		// list and effect views.
		View rootView = ViewPool.obtain(getActivity(),
				R.layout.fragment_image_detail);
		
		headerView = ViewPool.obtain(getActivity(),
				R.layout.item_image_detail_header);
		
		ButterKnife.inject(this, rootView);
		
		// Arguments must hold picModel; a pic type of 0 marks an image page.
		picModel = (AtlasPicModel) getArguments().getParcelable("picModel");
		picProtocol = picModel.getPicProtocol();
		isImage = picProtocol.getType() == 0;

		position = getArguments().getInt("position");

		// sourceOfDetailPage must be the exact name of a PageSource constant, or valueOf throws.
		String sorce = getArguments().getString("sourceOfDetailPage");
		if (!TextUtils.isEmpty(sorce)) {
			sourceType = ImageDetailActivity.PageSource.valueOf(sorce);
		}

		likeListView = headerView.findViewById(R.id.ll_like_list);
		headerContainer = (FrameLayout) headerView
				.findViewById(R.id.iv_detail_view);
		// The header is added as a non-selectable row.
		mListView.addHeaderView(headerView, null, false);
		
		// A blank footer the height of main_bottom_bar_heigth goes under the list content.
		View footview = createFooterView();
		mListView.addFooterView(footview);
		mListView.setHeaderPullable(false);
		
		initRefresh();
		initialized = true;
		PerfTracer.end();
		return rootView;
	}

	public View getDetailView() {

		return headerView.findViewById(R.id.iv_detail_view);

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		PerfTracer.begin();
		super.onViewCreated(view, savedInstanceState);
		presenter = createPresenter();
		// A negative loaderType, set through initLoader, means no data observer, and the user
		// pulls the header to load.
		if (loaderType < 0) {
			mListView.setHeaderPullable(true);
		} else {
			mListView.setHeaderPullable(false);
			
			if (pendingScroll) {
				showDetailData();
			}
		}
		PerfTracer.end();

	}

	@TargetApi(16)
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		PerfTracer.begin();
		// The presenter is destroyed only while the activity is still attached.
		if (getActivity() != null) {
			if (presenter != null) {
				presenter.destroy();
				presenter = null;
			}
		}
		
		if (sharePresenter != null) {
			sharePresenter.destroy();
		}
		
		if (dataObserver != null) {
			dataObserver.destroy();
		}
		
		if(pageReceiver != null){
			pageReceiver.destroy();
		}
		
		if(eventReceiver != null){
			eventReceiver.destroy();
		}
		
		// A failure inside super.onDestroy is logged to file instead of propagating.
		try{
			super.onDestroy();
		}catch(Throwable e){
			Logger.errorToFile("ImageDetailFragment", "Destroy detail failed, reason:"+e);
		}

		PerfTracer.end();
		
	}

	@Override
	public void onPageEnd() {
	    super.onPageEnd();
	    if (presenter instanceof DetailPresenter) {
			((DetailPresenter)presenter).onHidden();
		}
		
	}

	@Override
	public void onClick(View v) {
		// Tapping the photo toggles full screen on the helper.
		if (v == photoView) {
			if (fullscreenHelper.isFullScreen()) {
				fullscreenHelper.setFullScreen(false);
			} else {
				fullscreenHelper.setFullScreen(true);
			}
		}

	}

	public void updateUser(String uid, String uname, UserInfoProtocol userInfo) {
		presenter.publishComment(uid, uname, userInfo);
	}

	public void updateUserWithFlag(String uid, String uname,
			UserInfoProtocol userInfo, boolean mark) {
		presenter.publishComment(uid, uname, userInfo, mark);
	}

	public void updateUserAt(int index, UserInfoProtocol user) {
		presenter.sendGiftComment(index, user);
	}

	public void showUserInfo(UserInfoProtocol user, boolean enableEffect) {
		mEffect.showGiftCar(user, enableEffect);
	}

	public void resetEffect() {
		mEffect.showRing();
	}

	public void showEffectView(View who) {
		mEffect.showBrick(who);
	}

	public void hideEffectView(View who) {
		mEffect.showStick(who);
	}

	public void stopEffects() {
		mEffect.showPapa();
	}

	public void attachEffectView(View who) {
		mEffect.showMeme(who);
	}

	public void startEffects() {
		mEffect.clearEffects();
	}

	public void detachEffectView(View who) {
		mEffect.showDogFood(who);
	}

	public void pauseEffectView(View who) {
		mEffect.showDogHome(who);
	}

	public void resumeEffectView(View who) {
		mEffect.showDogHeart(who);
	}

	public void setFullscreenHelper(FullScreenController fullscreenHelper) {
		this.fullscreenHelper = fullscreenHelper;
	}

	public PicDetailData getDetailData() {
		return presenter.getDetailData();
	}

	abstract ImageDetailHeader createPresenter();

	public void shareLink() {
		// Restricted accounts share nothing; guests are asked to log in.
		if (!UserManager.getInstance().isForbidden()) {
			if (!UserManager.getInstance().isLoggedIn()) {
				UiUtils.createLoginDialog(getActivity()).show();
			} else if (!presenter.isLoading() && presenter instanceof ImageDetailHeader) {
				try {

					// The cached share key is cleared and then set to this picture's id.
					if (new DataCache<>().get("share.data.vid") != null) {

						new DataCache<>().remove("share.data.vid");

					}
					new DataCache<>().put("share.data.vid",
							picProtocol.getPicId());
					BIShareDialog shareDialog = new BIShareDialog(getActivity());
					shareDialog.setShareChecker(new ShareClentInstallListener(
							getActivity()));
					// The share presenter is created once, on first share, and destroyed in
					// onDestroy.
					if (sharePresenter == null) {
						sharePresenter = new MediaSharePresenter(
								getActivity());
					}
					shareDialog.setShareListener(new ShareDialogListener(
							this));
					shareDialog.show();
					DetailLogger.log(picModel.getPicProtocol(), position,
							AnalyticsLogger.ActionType.Share, sourceType);
					if (picModel != null) {	
						StatUtil.onEvent(
								getActivity(), FeedLogConstants.EVENT_ID, "share1");
						new RealtimeLogOperation(picProtocol,
								2).execute();
					}
				} catch (Exception e) {

					Logger.errorToFile("ImageDetailFragment", "shareLink failed: "+e);
				}
			}
		}

	}

	protected abstract String getPageTag();

	public abstract void setMenuVisible(boolean menuVisible);

	public abstract void setScrollOffset(int offset, int pageFlag);

	public abstract String getPageName();

	public void refreshDetail() {

		presenter.onLoadRefresh(true);

	}

	public void scrollToPosition() {
		// No scrolling in full screen. The scroll is posted so it runs after the list's pending
		// layout.
		if (fullscreenHelper.isFullScreen()) {
			return;
		}
		mListView.post(new ScrollToFooterTask(this));

	}

	protected void initLoader(int loaderType) {
		this.loaderType = loaderType;
		// Only a non-negative loaderType creates the PicInfoReceiver that onDestroy later
		// destroys.
		if (this.loaderType > -1) {
			dataObserver = new PicInfoReceiver(this);
		}
	}
	
	private View createFooterView() {
		View view = new View(getActivity());
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		layoutParams.height = getActivity().getResources().getDimensionPixelSize(
				R.dimen.main_bottom_bar_heigth);
		view.setLayoutParams(layoutParams);
		return view;
	}
	
	private void initRefresh() {
		mListView.setOnRefreshListener(new DetailListLoadListener(this));
	}
	
	private boolean finishIfDetached() {
		// Finishing the activity here is what onCreate and onCreateView rely on to bail out early.
		if (fullscreenHelper == null) {
			getActivity().finish();
			return true;
		}
		return false;
	}
	
	/**
	 * Detail data that came after the views were made is shown now. (VideoDetailFragment's own
	 * showDetailData is the player's no-network notice.)
	 */
	void updateNoWifi() {
		showDetailData();
	}

	private void showDetailData() {
		// Cached data is dispatched directly; without it the presenter reloads with refresh set to
		// true.
		if (detailData != null) {
			presenter.dispatchDetailData(detailData);
		} else {
			presenter.onLoadRefresh(true);
		}
	}
	
	private class DetailEventReceiver extends EventReceiver {

		@Override
		protected void onReceiveEvent(Object message) {
			onModelUpdated((EventMessage) message);
		}

		protected void onModelUpdated(EventMessage message) {
			switch (message.getType()) {
			// follow state of the user changed
			case 3:
				int follow = message.getValue();
				// The data is read through the presenter each time, and the follow state is
				// written only when both data and user info exist.
				if (getDetailData() != null
						&& getDetailData().getUserInfo() != null) {
					getDetailData().getUserInfo().setMyFollow(follow);
				}
				break;
			default:
				break;
			}
		}
	}

}
