/*
 * Return-to-top button that keeps references to several kinds of scrollable views and, on click,
 * scrolls back whichever one anchorType selects, then reports statistics events. Visibility goes
 * through a ReturnTopAnimator created in init, and the visible flag it sets is what shouldShow
 * reports. Any FeedModel event delivered to dataListener hides the button.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.baidu.image.R;
import com.baidu.image.adapter.BrowseHomeRecommentAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.model.FeedModel;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.utils.anim.ReturnTopAnimator;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;
import com.baidu.image.widget.pulllist.PullToRefreshListView;
import com.baidu.image.widget.walterfall.ReturnTopButton;
import com.baidu.image.widget.walterfall.StaggeredGridView;

/**
 * 描述:返回顶部按钮
 *
 */
public class ReturnTopView extends ReturnTopButton{
	
	private AbsListView listView;

	private StaggeredGridView staggeredGridView;
	private BrowseHomeRecommentAdapter recommendAdapter;
	private PLAPullToRefreshGridView pullGridView;
	private PullToRefreshListView pullListView;
	private ReturnTopAnimator visibilityAnimator;
	/**
	 * True makes setViewShow use showAlternate instead of show.
	 */
	boolean alternateAnimation = false;

	boolean visible = false;
	boolean needUpdate;
	boolean autoShow;
	/**
	 * Chooses which stored view performClick resets; the default is 1.
	 */
	private int anchorType = 1;



	public ReturnTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	public ReturnTopView(Context context) {
		super(context);

	}
	public ReturnTopView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * 描述:设置返回按钮作用的类型
	 */
	public void setAnchorType(int type){
		anchorType = type;
		// Changing the target hides the button with animation.
		setViewHide(true);
	}
	
	@Override
	public int getScreenHeight() {
		// Uses the second element of the screen size array as the height.
		return UiUtils.getScreenSize(getContext())[1];
	}
	
	public void setmAnchorListView(AbsListView mListView) {
		this.listView = mListView;
	}

	public void setStaggeredGrid(StaggeredGridView staggeredGrid,
			BrowseHomeRecommentAdapter recommendAdapter) {
		staggeredGridView = staggeredGrid;
		this.recommendAdapter = recommendAdapter;
	}
	public void setPullGridList(PLAPullToRefreshGridView grid) {
		pullGridView = grid;
	}

	public void setPullList(PullToRefreshListView list) {
		pullListView = list;
	}



    @Override
	public boolean shouldShow() {
		return visible;
	}
	
	@Override
	public void setViewHide(boolean animated) {
        // visibilityAnimator is created in init, so hide and show must not run before init.
        visibilityAnimator.hide(animated);
    	visible = false;
	}
	
	@Override
	public void setViewShow(boolean animated) {
		if (alternateAnimation) {
			visibilityAnimator.showAlternate(animated);
		} else {
			visibilityAnimator.show(animated);
		}

    	visible = true;
	}

	/**
	 * Any feed event only hides the button with animation; it has effect only once the subscriber
	 * is registered with an event source.
	 */
	EventSubscriber<FeedModel> dataListener = new EventSubscriber<FeedModel>(){
		
		@Override
	    public void onEvent(FeedModel feed) {
			setViewHide(true);
		}
	};
	
	
	@Override
	protected void init(Context context){
		visibilityAnimator = new ReturnTopAnimator(this, getContext());
		// The button is square, using one dimension for both sides, cast to int.
		setLayoutParams(new RelativeLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.home_return_top_btn_size), (int)context.getResources().getDimension(R.dimen.home_return_top_btn_size)));
		setBackgroundResource(R.drawable.return_top_btn_selector);
		// The button starts hidden without animation.
		setViewHide(false);

	}
	@Override
	public boolean performClick() {
		// The button hides itself on every click before scrolling.
		setViewHide(true);
		// Types 1 and 5 both reset the AbsListView to position 0; only type 1 also reports a page
		// event.
		if (anchorType == 1 || anchorType == 5) {
			if (listView != null){
				listView.setSelection(0);
			}
			if(anchorType==1){
				ImageStatisticsManager.getInstance().reportPageEventSimple("indexjingxuan", "backclick");
			}
		}else if(anchorType == 3||anchorType == 2){
			if(staggeredGridView!=null){
				staggeredGridView.resetToTop();
				recommendAdapter.notifyDataSetChanged();
				if(anchorType == 3){
					ImageStatisticsManager.getInstance().reportPageEventSimple("searchrecom", "backclick");
				}else if (anchorType == 2) {
					ImageStatisticsManager.getInstance().reportPageEventSimple("indexcolum", "backclick");
				}					
			}
	     }else if (anchorType == 6) {
			if (pullGridView != null) {
				pullGridView.setSelection(0);
			}
	     }else if (anchorType == 7) {
			if (pullListView != null) {
				pullListView.setSelection(0);
			}
	     }

		// This event is reported for every click, including types that match no branch.
		ImageStatisticsManager.getInstance().reportPageEventSimple("app", "topclick");
		
		// The superclass then runs the normal click handling and any click listener.
		return super.performClick();
	}
}
