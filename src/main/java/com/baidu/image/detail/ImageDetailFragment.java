/*
 * Shows the detail page for one picture inside the detail pager. The picture header comes from a
 * pooled stub. A spring darkens the list behind the picture as full screen is entered. The
 * fragment listens to the shared full-screen controller and defers its reactions to the list
 * view's message queue. Menu, scroll, page-name and footer calls pass to the presenter only when
 * it is a DetailPresenter, and are skipped otherwise. The controller must be set through
 * setFullscreenHelper before onCreateView registers with it. onDestroyView unregisters from it,
 * clears the picture's background and releases the decoded bitmap.
 */
package com.baidu.image.detail;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.activity.LikeActivity;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.framework.fullscreen.FullScreenAware;
import com.baidu.image.framework.fullscreen.FullScreenController;
import com.baidu.image.framework.fullscreen.FullScreenListener;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.performance.ViewPool;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.utils.TipFlagUtils;
import com.baidu.image.widget.photodraweeview.PhotoDraweeView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

public class ImageDetailFragment extends BaseDetailFragment implements View.OnClickListener, FullScreenAware, FullScreenListener {

	/**
	 * Decoded picture owned by this fragment; onDestroyView recycles it and sets it to null.
	 */
	Bitmap bitmap;
	private EventReceiver loadCallback = new ImageLoadListener(this);

	/**
	 * Runs from 0 on the page to 1 in full screen; the page darkens behind the picture with it.
	 */
	Spring spring;
	/**
	 * The first full screen shows that the picture zooms: it springs back from zoomTarget.
	 */
	final ZoomHelper zoomHelper = new ZoomHelper();
	/**
	 * Scale the first full-screen zoom starts from before it animates back to 1.
	 */
	final float zoomTarget = 1.5f;
	/**
	 * The picture's padding on the page, taken away in full screen.
	 */
	boolean hasPadding;
	/**
	 * Top padding read from the photo view in onCreateView; hasPadding is true only when this is
	 * above 0.
	 */
	int paddingPx;
	
	public static ImageDetailFragment newInstance(AtlasPicModel picModel, int position, int pageIndex, ImageDetailActivity.PageSource fromCode) {
        ImageDetailFragment fragment = new ImageDetailFragment();

        // The loader gets the page index here; the adapter passes -1 once its preload window is
        // finished or its positions are stale.
        fragment.initLoader(pageIndex);
        Bundle args = new Bundle();
        args.putParcelable("picModel", picModel);
        args.putInt("position", position);
        // The enum's name is stored so it can go through the Bundle as a plain string, so fromCode
        // must not be null.
        args.putString("sourceOfDetailPage", fromCode.name());
        fragment.setArguments(args);

        return fragment;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PerfTracer.enter(this);
        
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		View stub = ViewPool.obtain(getActivity(), R.layout.view_stub_image_layout);
		// Index 0 places the picture stub before any children already in the header container.
		headerContainer.addView(stub, 0);
		photoView = (PhotoDraweeView) headerView.findViewById(R.id.iv_detail_image);
		photoView.setMaximumScale(100);
		// The likers' row opens the list of who liked the picture.
		likeListView.setOnClickListener(this);
		// Only the top padding is sampled; the full-screen toggle uses this one value for the
		// padding it restores.
		paddingPx = photoView.getPaddingTop();
		hasPadding = paddingPx > 0;
		spring = SpringSystem.create().createSpring();
		spring.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				// The spring can overshoot past its ends, so the value is clamped first. For
				// example, 1.2 becomes 1 (alpha 255), and 0.5 gives alpha (int) 127.5 = 127.
				float value = Math.max(0f, Math.min(1f, (float) spring.getCurrentValue()));
				mListView.setBackgroundColor(Color.argb((int) (255 * value), 0, 0, 0));
			}
		});

		// Needs fullscreenHelper to be set already; the adapter sets it right after newInstance.
		fullscreenHelper.addListener(this);
		
		ImageStatisticsManager.getInstance().reportPageEventWithPos("giftwindow", "pv", "img");
		
		PerfTracer.exit(this);
		return rootView;
	}


	@Override
	public void onResume() {
        PerfTracer.enter(this);
		super.onResume();
		PerfTracer.exit(this);
	}
	
	@Override
	public void onPause() {
        PerfTracer.enter(this);
		super.onPause();
		// Only a video presenter has playback that needs pausing when the page pauses.
		if (presenter instanceof VideoDetailItem) {
			final VideoDetailItem videoPresenter =
                    (VideoDetailItem) presenter;
			videoPresenter.pauseVideo();
		}
		PerfTracer.exit(this);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onDestroyView() {
        PerfTracer.enter(this);
		if (fullscreenHelper != null) {
			// Unregistering stops the controller from posting toggles to a list view that is being
			// torn down.
			fullscreenHelper.removeListener(this);
		}
		if (isImage && photoView != null) {
			// setBackground exists only from API 16. The check uses '>', so API 16 itself takes
			// the older setBackgroundDrawable path.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
				photoView.setBackground(null);
			} else {
				photoView.setBackgroundDrawable(null);
			}
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

		super.onDestroyView();
        PerfTracer.exit(this);
	}
	
	 @Override
	    public void onDestroy() {
		 	PerfTracer.enter(this);
	        // The load receiver is destroyed only while the fragment still has an activity.
	        if (getActivity() != null && loadCallback != null) {
	            loadCallback.destroy();
	        }

	        if (presenter instanceof VideoDetailItem) {
	            final VideoDetailItem videoPresenter =
	                    (VideoDetailItem) presenter;
	            videoPresenter.destroy();
	            // The presenter is set to null so later calls that check it for null skip the
	            // destroyed video item.
	            presenter = null;
	        }
	        super.onDestroy();
            PerfTracer.exit(this);
	    }
	 
	 @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Timing starts each time the page becomes visible and is stopped in onPageHidden.
        if (isVisibleToUser) {
            ImageStatisticsManager.getInstance().startEvent("detail", "activetime", "img");
        }
    }
    
	@Override
    protected String getPageTag() {
        // Returns null whenever the presenter is missing or is not a DetailPresenter.
        DetailPresenter detailPresenter = getDetailPresenter();
        if (detailPresenter != null) {
            return detailPresenter.getImageSuffix();
        }

        return null;
    }

    @Override
    public String getPageName() {
        DetailPresenter detailPresenter = getDetailPresenter();
        if (detailPresenter != null) {
            return detailPresenter.getImageUrl();
        }

        return null;
    }
    
    @Override
    public void onPageShown() {
        super.onPageShown();
        // Assumes a presenter already exists; there is no null check here, unlike the other
        // presenter calls.
        presenter.onPageEntered();
    }
    
    @Override
    public void onPageHidden() {
        super.onPageHidden();
        // Closes the active-time event that setUserVisibleHint opened when the page became
        // visible.
        ImageStatisticsManager.getInstance().endEvent("detail", "activetime", "img");
    }

	@Override
	ImageDetailHeader createPresenter() {
		return new DetailPresenter(getActivity(), headerView, mListView,
				picProtocol, position, callback, sourceType, fullscreenHelper, 
				picModel, sourceKey);
	}

    @Override
    public void setMenuVisible(boolean menuVisible) {
        DetailPresenter detailPresenter = getDetailPresenter();
        if (detailPresenter != null) {
            detailPresenter.setMenuVisible(menuVisible);
        }
    }
    
    @Override
    public void setScrollOffset(int offset, int pageFlag) {
        DetailPresenter detailPresenter = getDetailPresenter();
        if (detailPresenter != null) {
            detailPresenter.setScrollOffset(offset, pageFlag);
        }
    }
    
    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // The toggle runs later on the list view's queue, not inside the controller's callback.
        mListView.post(new FullScreenToggleTask(this, isFullScreen));
    }

    /**
     * In full screen the picture takes the page without its padding; FullScreenToggleTask puts
     * the padding back on leaving.
     */
    static void setFullScreenState(ImageDetailFragment fragment, boolean fullScreen) {
        // Only entering full screen is handled here; a false value leaves the padding as it is.
        if (fullScreen) {
            fragment.photoView.setPadding(0, 0, 0, 0);
        }
    }

    static class ZoomHelper {
        /**
         * Sets the view straight to the given scale, then animates both axes back to 1 over 600
         * ms. With zoomTarget 1.5 the picture visibly shrinks from 150% to normal size.
         */
        void animateZoom(View view, float scale) {
            TipFlagUtils.markTipFlag32Shown();
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.animate().scaleX(1f).scaleY(1f).setDuration(600).start();
        }
    }

    @Override
    public void onScreenSizeChanged(int width, int height) {
    }

    @Override
    public void onClick(View v) {
    	if (v == likeListView) {
            Intent intent = new Intent(getActivity(), LikeActivity.class);
            // LikeActivity receives the picture id under the "pic" extra.
            intent.putExtra("pic", picProtocol.getPicId());
            startActivity(intent);
        }
    }
    
    @Override
    public void setFullscreenHelper(FullScreenController fullscreenHelper) {
        this.fullscreenHelper = fullscreenHelper;
    }
    
    @Override
    public PicDetailData getDetailData() {
        return presenter.getDetailData();
    }
    
    @Override
    public void refreshDetail() {
        presenter.onLoadRefresh(true);
    }

	@Override
	public void scrollToPosition() {
		// The jump to the footer is skipped while in full screen and otherwise posted to run after
		// the list's current work.
		if (!fullscreenHelper.isFullScreen()) {
	        mListView.post(new ScrollToFooterTask(this));
	    }		
	}
	
    public void createFooterView() {
        DetailPresenter detailPresenter = getDetailPresenter();
        if (detailPresenter != null) {
            detailPresenter.createFooterView();
        }
    }
	
	/**
	 * Returns null for a missing presenter and for any presenter type other than DetailPresenter.
	 */
	private DetailPresenter getDetailPresenter() {
        if (presenter != null && presenter instanceof DetailPresenter) {
            return (DetailPresenter) presenter;
        }

        return null;
    }

}
